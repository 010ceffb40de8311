package app.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.model.s.switchwidget.SettingSwitchActivity;

import app.actions2.ActionClickListener;
import app.actions2.ClickDispatcher;
import app.callbacks.ClickHandler;

/**
 * The settings-switch panel: quick toggles (Wi-Fi), a button that opens the switch editor
 * (SettingSwitchActivity), one for the host's settings, and one that closes the panel.
 */
public class SettingsPanel extends LinearLayout {
    /** Shows the panel and takes it away again. */
    public interface Controller {
        void close();
    }

    /** Told when the settings button is tapped. */
    public interface Listener {
        void onSettingsClick();
    }

    public final Context context;
    public Controller controller;
    public Listener listener;

    public SettingsPanel(Context context) {
        this(context, null);
    }

    public SettingsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The panel's switches are chosen in SettingSwitchActivity (widget id 15).
        java.util.Set<String> switches = SettingSwitchActivity.getSwitches(context, 15);
        if (switches.contains("wifi")) {
            addButton(android.R.drawable.ic_menu_share, new ActionClickListener(this, 12));
        }
        addButton(android.R.drawable.ic_menu_edit, new ClickHandler(this, 7));
        if (switches.contains("settings")) {
            addButton(android.R.drawable.ic_menu_preferences, new app.wallpaper.list.ActionClickListener(this, 9));
        }
        addButton(android.R.drawable.ic_menu_close_clear_cancel, new ClickDispatcher(this, 16));
    }

    private void addButton(int iconRes, OnClickListener listener) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(iconRes);
        button.setOnClickListener(listener);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        addView(button, new LayoutParams(size, size));
    }
}

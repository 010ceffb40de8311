package settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.model.s.notificationtoolbar.OverlayService;
import com.model.s10.launcher.R;

import app.actions2.ClickDispatcher;
import app.rennozo.SeekBarListener;

/**
 * Sets the width of the control centre's floating button; the button on screen follows the
 * slider at once and the value is saved.
 */
public class ControlCenterButtonSetting extends Activity {
    /** The control centre as shown now: its floating button, or null when it is not shown. */
    public static final class ControlCenter {
        public final View floatView;

        ControlCenter(View floatView) {
            this.floatView = floatView;
        }
    }

    public ControlCenter controlCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.control_center_button_setting);
        OverlayService service = OverlayService.instance;
        controlCenter = new ControlCenter(service != null ? service.overlayView : null);
        SeekBar width = findViewById(R.id.button_width_seekbar);
        width.setProgress(getSharedPreferences(ControlCenterControlsSetting.PREFS, MODE_PRIVATE)
                .getInt("pref_control_center_button_width_progress", 0));
        width.setOnSeekBarChangeListener(new SeekBarListener(this, 3));
        findViewById(R.id.button_width_done).setOnClickListener(new ClickDispatcher(this, 24));
    }
}

package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.wallpaper.list.ActionClickListener;

/**
 * Bottom sheet with a list of actions. A tap on an action goes to clickListener with the action's
 * view (its id tells which) and then closes the sheet.
 */
public class ActionDialog extends Dialog {
    public View.OnClickListener clickListener;
    public final LinearLayout content;

    public ActionDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Adds an action row with this view id and label. */
    public void addAction(int id, CharSequence label) {
        TextView row = new TextView(getContext());
        row.setId(id);
        row.setText(label);
        row.setTextSize(16);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setOnClickListener(new ActionClickListener(this, 5));
        content.addView(row);
    }
}

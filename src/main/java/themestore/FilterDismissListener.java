package themestore;

import android.app.Activity;
import android.widget.PopupWindow;

/** When the theme filter popup closes, the screen behind it is brought back to full brightness. */
public final class FilterDismissListener implements PopupWindow.OnDismissListener {
    private final Activity activity;

    public FilterDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        new Thread(new FilterTagTask(activity, false)).start();
    }
}

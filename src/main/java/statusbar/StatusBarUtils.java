package statusbar;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Lets a store screen draw under a transparent status bar.
 */
public final class StatusBarUtils {
    public static void setup(Window window) {
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}

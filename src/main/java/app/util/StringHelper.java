package app.util;

import android.view.View;

/**
 * Checks shared by click handlers.
 */
public final class StringHelper {
    private StringHelper() {
    }

    /** Throws NullPointerException when a click arrives without its view. */
    public static void onViewClicked(View view) {
        if (view == null) {
            throw new NullPointerException("view must not be null");
        }
    }
}

package ua;

import android.view.View;

/**
 * Clips a view to its outline while a reveal runs.
 */
public abstract class RevealHelper {

    public static void startReveal(View view) {
        view.setClipToOutline(true);
    }

    public static void finishReveal(View view) {
        view.setClipToOutline(false);
    }
}

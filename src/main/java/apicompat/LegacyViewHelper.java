/*
 * Static forwarders to View's scrollbar setters that take the value before the view; each one
 * passes its argument on unchanged, so a null view throws.
 */
package apicompat;

import android.view.View;

/** Scrollbar setters of View, value first. */
public final class LegacyViewHelper {
    private LegacyViewHelper() {
    }

    public static void setScrollBarDefaultDelayBeforeFade(int delay, View view) {
        view.setScrollBarDefaultDelayBeforeFade(delay);
    }

    public static void setScrollBarFadeDuration(int duration, View view) {
        view.setScrollBarFadeDuration(duration);
    }

    public static void setScrollBarSize(int size, View view) {
        view.setScrollBarSize(size);
    }
}

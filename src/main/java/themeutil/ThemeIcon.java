package themeutil;

import android.graphics.drawable.Drawable;

/**
 * An icon mask a theme brings along; offered as a shape in the icon-shape picker.
 */
public class ThemeIcon {
    public final Drawable drawable;

    public ThemeIcon(Drawable drawable) {
        this.drawable = drawable;
    }
}

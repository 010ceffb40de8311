package com.model.s.launcher.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;

/**
 * Theme values shared by the icon renderer and the settings screens.
 */
public class ThemeUtil {
    /**
     * The part of an icon mask left uncovered by the theme's icon back; empty when the theme has
     * none.
     */
    public static final Rect maskOutRect = new Rect();

    /**
     * The colorPrimary of the context's theme.
     */
    public static int getColorPrimary(Context context) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
        int color = ta.getColor(0, 0);
        ta.recycle();
        return color;
    }
}

package com.model.s.launcher.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.ImageView;

/**
 * Colours taken from the current theme.
 */
public abstract class Themes {

    public static int getAttrColor(Context context, int attr) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{attr});
        int color = ta.getColor(0, 0);
        ta.recycle();
        return color;
    }

    /**
     * Tints the view's image with the theme's accent colour.
     */
    public static void updateViewThemeColor(Context context, ImageView view) {
        view.setColorFilter(getAttrColor(context, android.R.attr.colorAccent));
    }
}

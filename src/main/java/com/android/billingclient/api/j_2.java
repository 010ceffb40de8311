package com.android.billingclient.api;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

/**
 * A wallpaper colour set for wallpaper-adapted icons: the plate (background) and glyph
 * (foreground) colours. a holds the home-screen wallpaper's set, b the lock-screen one and c the
 * preview's.
 */
public class j_2 {
    public static j_2 a;
    public static j_2 b;
    public static j_2 c;

    public int colorBg = Color.WHITE;
    public int colorFg = Color.BLACK;

    /**
     * The set the wallpaper gives: its dominant colour for the plate, and white or black, whichever
     * reads better on that plate, for the glyph. Without a wallpaper white and black stay.
     */
    public j_2(Bitmap wallpaper) {
        Palette.Swatch dominant = wallpaper == null || wallpaper.isRecycled() ? null
                : Palette.from(wallpaper).clearFilters().generate().getDominantSwatch();
        if (dominant != null) {
            colorBg = dominant.getRgb();
            colorFg = ColorUtils.calculateContrast(Color.WHITE, colorBg) >= ColorUtils.calculateContrast(Color.BLACK, colorBg)
                    ? Color.WHITE : Color.BLACK;
        }
    }
}

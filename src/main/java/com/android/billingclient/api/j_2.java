package com.android.billingclient.api;

import android.graphics.Color;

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
}

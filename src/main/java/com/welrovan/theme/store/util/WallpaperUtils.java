package com.welrovan.theme.store.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import java.io.IOException;

/**
 * Sizes, crops and sets wallpapers.
 */
public final class WallpaperUtils {
    /** Which screen realSetWallpaper sets: 1 the home screen, 2 the lock screen, else both. */
    public static final int WHICH_SYSTEM = 1;
    public static final int WHICH_LOCK = 2;

    /**
     * The size a wallpaper should have: as tall as the longer screen side and two screens wide
     * (at least the longer side), so the home screen can scroll it.
     */
    public static PointF getWallpaperSuggest(Resources resources, WindowManager windowManager) {
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        int maxDim = Math.max(size.x, size.y);
        int minDim = Math.min(size.x, size.y);
        return new PointF(Math.max(minDim * 2, maxDim), maxDim);
    }

    /**
     * Scales the bitmap to cover size and cuts the centre part of that size. With a crop rect the
     * rect of the source is used instead of the whole bitmap. A null bitmap gives null.
     */
    public static Bitmap cropWallpaperBitmap(Bitmap bitmap, PointF size, Rect crop) {
        if (bitmap == null || size == null) {
            return bitmap;
        }
        if (crop != null) {
            bitmap = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
        }
        int width = (int) size.x;
        int height = (int) size.y;
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        int scaledW = Math.max(width, Math.round(bitmap.getWidth() * scale));
        int scaledH = Math.max(height, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
        return Bitmap.createBitmap(scaled, (scaledW - width) / 2, (scaledH - height) / 2, width, height);
    }

    public static void realSetWallpaper(Context context, Bitmap bitmap, PointF hotspot) {
        realSetWallpaper(context, bitmap, hotspot, 0);
    }

    /** Sets the bitmap on the screens that which names, after suggesting the hotspot size. */
    public static void realSetWallpaper(Context context, Bitmap bitmap, PointF hotspot, int which) {
        if (bitmap == null) {
            return;
        }
        WallpaperManager manager = WallpaperManager.getInstance(context);
        try {
            if (hotspot != null) {
                manager.suggestDesiredDimensions((int) hotspot.x, (int) hotspot.y);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int flags = which == WHICH_SYSTEM ? WallpaperManager.FLAG_SYSTEM
                        : which == WHICH_LOCK ? WallpaperManager.FLAG_LOCK
                        : WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
                manager.setBitmap(bitmap, null, true, flags);
            } else {
                manager.setBitmap(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Stores the wallpaper size the system now asks for, so the launcher can restore it. */
    public static void saveSuggestWallpaperDimension(Context context) {
        WallpaperManager manager = WallpaperManager.getInstance(context);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_wallpaper_width", manager.getDesiredMinimumWidth())
                .putInt("pref_wallpaper_height", manager.getDesiredMinimumHeight())
                .apply();
    }
}

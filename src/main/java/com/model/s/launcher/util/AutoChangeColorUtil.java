/*
 * Builds a palette from the current wallpaper on a background task and uses it to decide whether
 * the wallpaper is light. It then stores label, page indicator and weather icon colours to match.
 * syncGetWallpaperPalette fills the shared static mWallpaperPalette, and saveWallpaperColors reads
 * it. saveWallpaperColors therefore does nothing until that task has produced a palette. Lightness
 * is judged by the pixel population of each swatch, not by a single colour.
 */
package com.model.s.launcher.util;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

import com.model.s.launcher.LauncherApplication;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.List;

import n4.WallpaperNotifier;

import async.AsyncExecutor;

import v4.ActivityLauncher;
import v4.TaskCallback;

public abstract class AutoChangeColorUtil {

    /**
     * Minimum contrast ratio at which a colour counts as readable on a swatch.
     */
    private static final double LEGIBILITY_THRESHOLD = 2;
    public static Palette mWallpaperPalette;

    /**
     * Returns true when the swatches on which color reaches the threshold cover more pixels than
     * those where it does not. For example, swatches of 300 pixels at ratio 3.0 and 500 pixels at
     * ratio 1.5 give white 300 and black 500, so the result is false. A tie or an empty list also
     * gives false.
     */
    private static boolean isLegibleOnWallpaper(int color, List<Palette.Swatch> swatches) {
        int black = 0;
        int white = 0;
        for (Palette.Swatch swatch : swatches) {
            // The swatch is made fully opaque because the contrast calculation needs an opaque
            // background colour.
            double contrast = ColorUtils.calculateContrast(color, ColorUtils.setAlphaComponent(swatch.getRgb(), 255));
            if (contrast >= LEGIBILITY_THRESHOLD) {
                white += swatch.getPopulation();
            } else {
                black += swatch.getPopulation();
            }
        }
        return white > black;
    }

    /**
     * Dark means black is not readable on most of the wallpaper. With no swatches, isSuperDark and
     * isSuperLight both return true.
     */
    public static boolean isSuperDark(Palette palette) {
        return !isLegibleOnWallpaper(Color.BLACK, palette.getSwatches());
    }

    public static boolean isSuperLight(Palette palette) {
        return !isLegibleOnWallpaper(Color.WHITE, palette.getSwatches());
    }

    public static void syncGetWallpaperPalette(final LauncherApplication application, TaskCallback callback) {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                Context context = application;
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                // Read anew, so that a palette left by an earlier wallpaper is not kept.
                mWallpaperPalette = null;
                try {
                    Bitmap cachedBitmap;
                    // The cached bitmap is used only when the flag allows it and the bitmap has
                    // not been recycled. clearFilters keeps the near-black and near-white colours
                    // that the default palette filters drop.
                    if (ActivityLauncher.useWallpaperBitmap
                            && (cachedBitmap = WallpaperNotifier.getInstance(context).wallpaperBitmap) != null
                            && !cachedBitmap.isRecycled()) {
                        Palette.Builder builder = Palette.from(cachedBitmap).clearFilters();
                        mWallpaperPalette = builder.generate();
                    } else if (Build.VERSION.SDK_INT >= 27) {
                        WallpaperColors colors = wallpaperManager.getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
                        if (colors != null) {
                            Color primaryColor = colors.getPrimaryColor();
                            ArrayList<Palette.Swatch> arrayList = new ArrayList<>();
                            arrayList.add(new Palette.Swatch(primaryColor.toArgb(), 5));
                            Palette.Builder builder = new Palette.Builder(arrayList);
                            mWallpaperPalette = builder.generate();
                        }
                    }
                    // Once either source has produced a palette, the drawable fallback below is
                    // skipped.
                    if (mWallpaperPalette != null) {
                        return;
                    }
                } catch (Exception ignored) {
                }
                try {
                    // The cast fails for a wallpaper drawable that is not a BitmapDrawable. The
                    // exception is swallowed and the palette stays null.
                    Bitmap bitmap = ((BitmapDrawable) wallpaperManager.getDrawable()).getBitmap();
                    mWallpaperPalette = (bitmap == null || bitmap.isRecycled()) ? null : Palette.from(bitmap).clearFilters().generate();
                } catch (Exception ignored) {
                }
            }
        };
        // The callback lets the caller act, for example through saveWallpaperColors, once the
        // palette has been computed.
        AsyncExecutor.execute(runnable, callback);
    }

    /**
     * Stores what the palette tells, as the first run does (FolderDelayedRunnable 12): whether the
     * wallpaper is light, and the weather icon, page indicator and label colours that suit it. They
     * are rewritten only when the lightness changed, with auto colour on and night mode off.
     */
    public static void saveWallpaperColors(Context context) {
        if (mWallpaperPalette == null || !SettingData.getColorModeAuto(context) || SettingData.getNightModeEnable(context)) {
            return;
        }
        // Stored as the text "true" or "false". On a first run the stored value is null, so it
        // never matches and the colours are always written once.
        String light = String.valueOf(isSuperLight(mWallpaperPalette));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (light.equals(prefs.getString("pref_wallpaper_is_light", null))) {
            return;
        }
        int color = context.getColor(light.equals("true") ? R.color.wallpaper_change_light : R.color.wallpaper_change_dark);
        SettingData.setWeatherIcon(context, light.equals("true"));
        SettingData.setPageIndicatorColor(context, color);
        SettingData.setDesktopIconLabelColor(context, color);
        // The drawer style is set to "Dark" for both light and dark wallpapers.
        SettingData.setDrawerBgColorStyle(context, "Dark");
        // The lightness is recorded only after all the settings above have been written.
        prefs.edit().putString("pref_wallpaper_is_light", light).apply();
    }
}

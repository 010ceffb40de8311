/*
 * Applies a chosen icon theme. It saves the theme's app name and package name to preferences, then
 * loads that package's resources and, if the package names a wallpaper through its
 * "theme_wallpaper" string, sets that drawable as the wallpaper.
 */
package com.model.s.launcher.theme;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.model.s.launcher.LauncherApplication;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;

import prefs.PrefsHelper;

final class IconThemeApplyTask implements Runnable {
    final IconThemeApplyActivity owner;

    public IconThemeApplyTask(IconThemeApplyActivity activity) {
        owner = activity;
    }

    @Override
    public final void run() {
        Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
        // The names are saved before the package is opened, so they stay saved even when the
        // package is missing and the wallpaper step fails.
        PrefsHelper.getInstance(owner).putString(PrefsHelper.getPrefsName(owner), "pref_theme_app_name", IconThemeApplyActivity.getThemeAppName(owner));
        SettingData.setThemePackageName(owner, IconThemeApplyActivity.getThemePackageName(owner));
        String mThemePackageName = IconThemeApplyActivity.getThemePackageName(owner);
        try {
            // CONTEXT_IGNORE_SECURITY allows the launcher to read resources from another installed
            // package.
            Resources resources = owner.createPackageContext(mThemePackageName, Context.CONTEXT_IGNORE_SECURITY).getResources();
            // getIdentifier returns 0 when no such resource exists, so a theme without this string
            // sets no wallpaper.
            int identifier = resources.getIdentifier("theme_wallpaper", "string", mThemePackageName);
            if (identifier > 0) {
                // The string's value is itself a resource name, looked up as a drawable in the
                // same theme package.
                int drawableId = resources.getIdentifier(resources.getString(identifier), "drawable", mThemePackageName);
                if (drawableId > 0) {
                    AppUtil.setWallpaperByResId(LauncherApplication.getContext(), resources, drawableId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

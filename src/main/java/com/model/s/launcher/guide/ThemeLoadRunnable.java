/*
 * Copies the app icon bitmaps gathered off the UI thread into the fragment's two preview rows and
 * refreshes them, then refreshes the theme cards that embed those rows.
 */
package com.model.s.launcher.guide;

import android.graphics.drawable.BitmapDrawable;

import com.model.s.launcher.AppInfo;

import java.util.ArrayList;

/**
 * Runs on the UI thread once the previews are built: fills both preview rows (favourite apps,
 * then for the wallpaper theme its dock icons) and redraws the cards.
 */
final class ThemeLoadRunnable implements Runnable {
    final ThemeSelectFragment fragment;
    final ArrayList<AppInfo> internalApps;
    final ArrayList<AppInfo> wallpaperApps;

    ThemeLoadRunnable(ThemeSelectFragment fragment, ArrayList<AppInfo> internalApps, ArrayList<AppInfo> wallpaperApps) {
        this.fragment = fragment;
        this.internalApps = internalApps;
        this.wallpaperApps = wallpaperApps;
    }

    @Override
    public void run() {
        // A detached fragment has no context, and its getResources would throw, so the result is
        // dropped.
        if (fragment.getContext() == null) {
            return;
        }
        // Clearing first lets a later run replace the rows instead of adding duplicates.
        fragment.internalPreviewAdapter.icons.clear();
        for (AppInfo info : internalApps) {
            fragment.internalPreviewAdapter.icons.add(new BitmapDrawable(fragment.getResources(), info.iconBitmap));
        }
        fragment.wallpaperPreviewAdapter.icons.clear();
        for (AppInfo info : wallpaperApps) {
            fragment.wallpaperPreviewAdapter.icons.add(new BitmapDrawable(fragment.getResources(), info.iconBitmap));
        }
        // Dock icons go after the app icons, and only in the wallpaper theme's row.
        fragment.wallpaperPreviewAdapter.icons.addAll(fragment.wallpaperPreviewDockDrawables);
        fragment.internalPreviewAdapter.notifyDataSetChanged();
        fragment.wallpaperPreviewAdapter.notifyDataSetChanged();
        ThemeSelectFragment$Adapter adapter = ThemeSelectFragment.getAdapter(fragment);
        // No cards are refreshed when the fragment has no card adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}

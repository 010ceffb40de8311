/*
 * Rebuilds a ThemeIconShapeFragment's preview icons on its background thread. It raises the change
 * flag, clears the shared shape cache and refreshes the global adaptive shape when needed. It then
 * recomputes each preview bitmap from its source, hands the repaint to the UI thread through
 * ShapeUpdateRunnable, and clears the flag.
 */
package com.model.s.launcher.guide;

import shape.AdaptiveShape;
import shape.IconShapeHelper;
import shape.ShapeParams;
import shape.ShapeStyle;

import app.ui.ShapeUtils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.model.s.launcher.ShortcutInfo;
import com.model.s.launcher.Utilities;

final class ThemeIconShapeRunnable implements Runnable {
    final ThemeIconShapeFragment fragment;

    public ThemeIconShapeRunnable(ThemeIconShapeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ThemeIconShapeFragment.setChange(fragment, true);
        IconShapeHelper.cache.clear();
        FragmentActivity activity = fragment.getActivity();
        ShapeStyle currentStyle = ShapeUtils.getShapeStyle(activity);
        // Rebuild the adaptive shape only when the selected style changed
        if (AdaptiveShape.sShapeStyle != currentStyle) {
            AdaptiveShape.sShape = AdaptiveShape.createShape(currentStyle);
            AdaptiveShape.sShapeStyle = currentStyle;
        }
        // infos is empty when the fragment had no theme info, and then nothing is redrawn. getInfo
        // is read only inside this branch, where it is non-null.
        if (fragment.infos.size() > 0) {
            ShapeStyle style = ShapeUtils.getShapeStyle(activity);
            for (int i = 0; i < fragment.infos.size(); i++) {
                ShortcutInfo info = fragment.infos.get(i);
                // Index i pairs each shortcut with the bitmap loaded alongside it in onCreateView.
                Bitmap bitmap = ThemeIconShapeFragment.getSourceBitmaps(fragment).get(i);
                Bitmap finalBitmap;
                boolean isWallpaperAdapter = TextUtils.equals("com.model.s10.launcher.wallpaper_adapter",
                        ThemeIconShapeFragment.getInfo(fragment).themePkg);
                // There are three cases. The wallpaper-adapter theme is drawn with the colors
                // stored by ThemeSelectFragment. An enabled icon shape goes through createIcon
                // with the current style. Otherwise the untouched source bitmap is shown.
                if (isWallpaperAdapter) {
                    finalBitmap = Utilities.createWallpaperAdapterBitmap(bitmap, bitmap,
                            true, activity, ThemeIconShapeFragment.getIconShapeHelper(fragment), ThemeIconShapeFragment.sColorBg, ThemeIconShapeFragment.sColorFg, style);
                } else if (ShapeUtils.isIconShapeEnabled(activity)) {
                    finalBitmap = ThemeIconShapeFragment.getIconShapeHelper(fragment).createIcon(
                            "", "", bitmap,
                            ShapeUtils.getShapeStyle(activity),
                            new ShapeParams(0),
                            1.0F, 0
                    );
                } else {
                    finalBitmap = ThemeIconShapeFragment.getSourceBitmaps(fragment).get(i);
                }
                info.mIcon = finalBitmap;
            }
            FragmentActivity host = fragment.getActivity();
            // The fragment may have been detached while this ran, so the repaint is skipped when
            // there is no activity.
            if (host != null) {
                host.runOnUiThread(new ShapeUpdateRunnable(this));
            }
        }
        // Cleared after the UI update is posted, with or without previews. This reopens the shape
        // grid for taps.
        ThemeIconShapeFragment.setChange(fragment, false);
    }
}

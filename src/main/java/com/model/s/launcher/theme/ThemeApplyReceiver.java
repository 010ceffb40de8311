/*
 * Refreshes the launcher's icons after a theme change. onReceive points the shared IconCache at
 * the saved theme package and clears it. It then walks the window's view tree from the decor view,
 * so each shortcut icon reloads from the emptied cache.
 */
package com.model.s.launcher.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.model.s.launcher.BubbleTextView;
import com.model.s.launcher.IconCache;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.ShortcutInfo;

import app.theme.ThemeUtils;

/**
 * Receives "<package>.ACTION_APPLY_THEME", "action_download_and_apply_theme" and
 * "com.welrovan.themeaction_uninstalled_theme" from the theme store: the icon cache takes the theme
 * now saved in pref_theme_package_name and every icon the launcher shows is drawn again.
 */
public final class ThemeApplyReceiver extends BroadcastReceiver {
    private final Launcher launcher;

    public ThemeApplyReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        IconCache cache = LauncherAppState.getInstance(launcher).getIconCache();
        // The package is set before clearing, so icons loaded again come from the new theme.
        cache.setThemePackage(ThemeUtils.getThemePackageName(launcher));
        cache.clear();
        redraw(launcher.getWindow().getDecorView(), cache);
    }

    private static void redraw(View view, IconCache cache) {
        // Only icon views tagged with a ShortcutInfo are updated; views that are neither such
        // icons nor containers are left alone.
        if (view instanceof BubbleTextView && view.getTag() instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) view.getTag();
            info.updateIcon(cache);
            ((BubbleTextView) view).applyFromShortcutInfo(info, cache);
        } else if (view instanceof ViewGroup) {
            // Containers are searched depth-first, which reaches icons in every nested layout.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                redraw(((ViewGroup) view).getChildAt(i), cache);
            }
        }
    }
}

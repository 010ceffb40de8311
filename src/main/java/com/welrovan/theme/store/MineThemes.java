/*
 * Builds the ordered theme list for the Mine pages and a lookup from package name to position.
 * load puts the two built-ins first. Next come the theme packs found by five package-manager
 * queries, each package once, then one entry per folder under BitmapUtils.basePath. Last, every
 * entry's applied flag is set by comparing it with the stored theme package. index turns that list
 * into the package-to-position map.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.theme.ThemeUtils;
import model.ThemeInfo;
import utils.BitmapUtils;

/**
 * The user's themes for the "Mine" pages: the built-in themes (rows 0 and 1), the installed
 * third-party theme packs and the themes downloaded from the store under .ThemePlay/.
 */
final class MineThemes {
    /** Prefix of the package name given to a downloaded theme; the rest is its folder name. */
    static final String DOWNLOADED_PREFIX = "com.welrovan.theme.";

    static ArrayList<ThemeInfo> load(Context context) {
        ArrayList<ThemeInfo> themes = new ArrayList<>();
        themes.add(builtIn("native", "Native"));
        themes.add(builtIn("com.model.s10.launcher.androidL", "Android"));
        PackageManager pm = context.getPackageManager();
        addPacks(themes, pm, pm.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
        addPacks(themes, pm, pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
        addPacks(themes, pm, pm.queryIntentActivities(new Intent("com.oplus.launcher.themes"), 0));
        addPacks(themes, pm, pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory("com.fede.launcher.THEME_ICONPACK"), 0));
        addPacks(themes, pm, pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory("com.anddoes.launcher.THEME"), 0));
        String base = BitmapUtils.basePath;
        // A null base path, or a null result from listFiles, skips downloaded themes entirely;
        // listFiles guarantees no order, so the order of these entries can vary.
        File[] dirs = base == null ? null : new File(base).listFiles(File::isDirectory);
        if (dirs != null) {
            for (File dir : dirs) {
                // A folder named wallpaper is never listed as a theme.
                if (dir.getName().equals("wallpaper")) {
                    continue;
                }
                ThemeInfo theme = new ThemeInfo();
                theme.name = dir.getName();
                // For example a folder Neon becomes package com.welrovan.theme.Neon, the value
                // compared below with the applied package.
                theme.packageName = DOWNLOADED_PREFIX + dir.getName();
                theme.baseDir = base;
                // The path is built whether or not wallpaper.jpg exists, since creating a File
                // does not check the disk.
                theme.wallpaperPath = new File(dir, "wallpaper.jpg").getPath();
                themes.add(theme);
            }
        }
        String applied = ThemeUtils.getThemePackageName(context);
        for (ThemeInfo theme : themes) {
            theme.applied = applied.equals(theme.packageName);
        }
        return themes;
    }

    static HashMap<String, Integer> index(List<ThemeInfo> themes) {
        HashMap<String, Integer> indexes = new HashMap<>();
        for (int i = 0; i < themes.size(); i++) {
            // If two entries share a package name, the later position overwrites the earlier one.
            indexes.put(themes.get(i).packageName, i);
        }
        return indexes;
    }

    private static ThemeInfo builtIn(String packageName, String name) {
        ThemeInfo theme = new ThemeInfo();
        theme.packageName = packageName;
        theme.name = name;
        return theme;
    }

    private static void addPacks(ArrayList<ThemeInfo> themes, PackageManager pm, List<ResolveInfo> infos) {
        for (ResolveInfo info : infos) {
            String pkg = info.activityInfo.packageName;
            boolean known = false;
            // The check covers the built-ins and every pack added so far, including those from
            // earlier queries, so a package that answers several queries keeps its first position.
            for (ThemeInfo theme : themes) {
                known |= pkg.equals(theme.packageName);
            }
            if (!known) {
                ThemeInfo theme = new ThemeInfo();
                theme.packageName = pkg;
                theme.name = String.valueOf(info.loadLabel(pm));
                themes.add(theme);
            }
        }
    }
}

/*
 * Runnable whose kind picks the job: 0 applies a theme on a MineThemeTabView, 1 does the same on a
 * MineThemeView, and any other value switches Wi-Fi through a WifiController. A theme is applied
 * in two passes. The first run sets the theme's wallpaper, raises wallpaperApplied and reposts
 * itself 500 ms later. The second run sees the flag, clears it and applies the theme. If the theme
 * has no usable wallpaper resource or the lookup throws, both steps happen in a single run.
 */
package theme.store.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.BaseAdapter;

import app.theme.ThemeUtils;

import com.welrovan.theme.store.MineThemeTabView;
import com.welrovan.theme.store.MineThemeView;
import com.welrovan.theme.store.MobclickThemeReceiver;
import com.model.s.launcher.LauncherApplication;
import com.model.s.launcher.util.AppUtil;

import model.ThemeInfo;
import wifi.WifiController;

public final class ThemeApplyTask implements Runnable {
    /**
     * kind selects the switch branch. position is the theme row for kinds 0 and 1, and for other
     * kinds it is the Wi-Fi switch, where 1 means enable.
     */
    public final int kind;

    public final Object target;

    public final int position;

    public ThemeApplyTask(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    /**
     * Shortcut for applying the theme in row 1 of a MineThemeView.
     */
    public ThemeApplyTask(MineThemeView view) {
        this.kind = 1;
        this.target = view;
        this.position = 1;
    }

    @Override
    public final void run() {
        int id;
        switch (kind) {
            case 0: {
                MineThemeTabView fragment = (MineThemeTabView) target;
                int index = position;
                ThemeInfo themeInfo = fragment.themes.get(index);
                String packageName = themeInfo.packageName;
                // Sets the theme's wallpaper first, then runs again after a delay to apply the theme
                wallpaper:
                try {
                    // The theme package's own resources are reached through a package context.
                    // getIdentifier returns 0 for a missing name, so if either lookup fails the
                    // wallpaper step is skipped and the theme is applied straight away.
                    Context themeContext = fragment.context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
                    Resources resources = themeContext.getResources();
                    id = resources.getIdentifier("theme_wallpaper", "string", packageName);
                    if (id <= 0) {
                        break wallpaper;
                    }
                    // The string resource holds the name of the drawable used as wallpaper, and
                    // the next lookup finds that drawable by name.
                    String resName = resources.getString(id);
                    id = resources.getIdentifier(resName, "drawable", packageName);
                    if (id <= 0) {
                        break wallpaper;
                    }
                    // On the reposted second run the flag is already true, so control leaves the
                    // try block normally and goes on to apply the theme.
                    if (!fragment.wallpaperApplied) {
                        AppUtil.setWallpaperByResId(LauncherApplication.getContext(), resources, id);
                        fragment.wallpaperApplied = true;
                        // Reposting the same task keeps kind, target and position, so the second
                        // run acts on the same row.
                        fragment.postDelayed(this, 500);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clearing the flag here lets the next theme applied in this view start again with
                // its wallpaper.
                fragment.wallpaperApplied = false;
                try {
                    // With no recorded current theme this whole block is skipped and nothing is
                    // broadcast or saved. The dialog is still dismissed and the list refreshed
                    // below.
                    if (fragment.appliedThemePackage != null) {
                        // The apply broadcast is sent only when the package changes, but the
                        // bookkeeping after it runs even when the same theme is picked again.
                        if (!fragment.appliedThemePackage.equals(themeInfo.packageName)) {
                            // setPackage limits the intent to one fixed receiving package.
                            Intent i = new Intent("com.model.s10.launcher.ACTION_APPLY_THEME");
                            i.putExtra("EXTRA_THEME_PKG", themeInfo.packageName);
                            i.putExtra("EXTRA_THEME_NAME", themeInfo.name);
                            i.setPackage("com.model.s10.launcher");
                            fragment.context.sendBroadcast(i);
                        }

                        String prePkg = fragment.appliedThemePackage;
                        // The old theme's row comes from themeIndexes; a package not indexed
                        // has no row to unmark.
                        Integer prevRow = fragment.themeIndexes.get(prePkg);
                        if (prevRow != null) {
                            fragment.themes.get(prevRow).applied = false;
                        }

                        // The new package becomes the current one both in memory and in saved
                        // settings, and its row is marked applied.
                        fragment.appliedThemePackage = themeInfo.packageName;
                        String savedFilePkg = fragment.appliedThemePackage;
                        ThemeUtils.setThemePackageName(fragment.context, savedFilePkg);
                        String savedFileName = themeInfo.name;
                        ThemeUtils.saveThemeFileName(fragment.context, savedFileName);
                        themeInfo.applied = true;

                        fragment.adapter.notifyDataSetChanged();
                    }
                } catch (Exception ignored) {
                }
                if (fragment.dialog != null) {
                    fragment.dialog.dismiss();
                }

                BaseAdapter adapterTmp = fragment.adapter;
                if (adapterTmp != null) {
                    adapterTmp.notifyDataSetChanged();
                }
                break;
            }
            case 1: {
                MineThemeView fragment = (MineThemeView) target;
                int index = position;
                ThemeInfo themeInfo = fragment.themes.get(index);
                String packageName = themeInfo.packageName;
                // Sets the theme's wallpaper first, then runs again after a delay to apply the theme
                wallpaper:
                try {
                    Context themeContext = fragment.context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
                    Resources resources = themeContext.getResources();
                    id = resources.getIdentifier("theme_wallpaper", "string", packageName);
                    if (id <= 0) {
                        break wallpaper;
                    }
                    String resName = resources.getString(id);
                    id = resources.getIdentifier(resName, "drawable", packageName);
                    if (id <= 0) {
                        break wallpaper;
                    }
                    if (!fragment.wallpaperApplied) {
                        AppUtil.setWallpaperByResId(fragment.context, resources, id);
                        fragment.wallpaperApplied = true;
                        fragment.postDelayed(this, 500);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same reset as kind 0, so the next apply in this view starts with its wallpaper.
                fragment.wallpaperApplied = false;
                try {
                    // A missing current package is logged as an event. As in kind 0, the apply
                    // step is then skipped.
                    if (fragment.appliedThemePackage == null) {
                        MobclickThemeReceiver.logEvent(fragment.context, "applyTheme_mApplyThemePkg_is_null");
                    }
                    if (fragment.appliedThemePackage != null) {
                        if (!fragment.appliedThemePackage.equals(themeInfo.packageName)) {
                            // Here the action and target package come from the view's own context,
                            // so the broadcast is addressed to the running app.
                            Intent i = new Intent(fragment.context.getPackageName() + ".ACTION_APPLY_THEME");
                            i.putExtra("EXTRA_THEME_PKG", themeInfo.packageName);
                            i.putExtra("EXTRA_THEME_NAME", themeInfo.name);
                            i.setPackage(fragment.context.getPackageName());
                            fragment.context.sendBroadcast(i);
                        }

                        String prePkg = fragment.appliedThemePackage;
                        Integer prevRow = fragment.themeIndexes.get(prePkg);
                        if (prevRow != null) {
                            fragment.themes.get(prevRow).applied = false;
                        }

                        fragment.appliedThemePackage = themeInfo.packageName;
                        // Saved as kind 0 does: refresh() below and the Launcher read it back.
                        ThemeUtils.setThemePackageName(fragment.context, fragment.appliedThemePackage);
                        ThemeUtils.saveThemeFileName(fragment.context, themeInfo.name);
                        themeInfo.applied = true;
                    }
                } catch (Exception e) {
                    // A failure here is logged as an event instead of being dropped silently.
                    MobclickThemeReceiver.logEvent(fragment.context,"applyTheme_run_ex");
                }
                // refresh runs whether or not the theme was applied, so the view redraws after
                // every second pass.
                fragment.refresh();
                break;
            }
            default:
            ((WifiController) target).wifiManager.setWifiEnabled(position == 1);
            break;
        }
    }
}

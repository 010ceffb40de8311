package com.model.s.launcher;

import android.content.ComponentName;
import android.view.DisplayCutout;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Mode picks the task: 0 fits the status bar space to the display cutout, 1 binds updated apps, 2
 * binds common favorites, and any other brings the loading layout to front.
 */
final class LauncherPostLayoutRunnable implements Runnable {
    final Launcher outer;
    public final int mode;

    public LauncherPostLayoutRunnable(Launcher launcher, int mode) {
        this.mode = mode;
        this.outer = launcher;
    }

    public void run() {
        int height;
        switch (mode) {
            case 0: {
                Launcher launcher = outer;
                try {
                    // Root insets and the cutout exist only once the window is attached, on
                    // platforms that support cutouts.
                    DisplayCutout cutout = launcher.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
                    if (cutout != null) {
                        height = cutout.getSafeInsetTop();
                        // A zero inset leaves the existing status bar space height as it is.
                        if (height > 0) {
                            ((ViewGroup.MarginLayoutParams) Launcher.getStatusBarSpace(launcher).getLayoutParams()).height = height;
                            Launcher.getNotificationPanel(launcher).requestLayout();
                        }
                    }
                } catch (Exception | Error e) {
                }
            }
            break;

            case 1: {
                Launcher launcher = this.outer;
                // Packages are bound before onPackagesUpdatedBound is called.
                launcher.bindPackagesUpdated(Launcher.getPendingUpdatedApps(launcher));
                Launcher.onPackagesUpdatedBound(launcher);
            }
            break;

            case 2: {
                ArrayList<ComponentName> shortcutCommons = LauncherProvider.mCommonFavorite;
                Launcher launcher = this.outer;
                launcher.bindCommonItems(shortcutCommons);
                // Verification runs only after the common items are bound.
                Launcher.getAppVerifier(launcher).verityApplication();
            }
            break;

            default:
                outer.mChayeLoadingLayout.bringToFront();
                break;
        }
    }
}

package com.model.s.launcher;

import com.model.s.launcher.notificationbadge.badge.PackageKey;
import com.model.s.launcher.util.UIUtil;

import java.util.HashSet;

/**
 * The constructor picks the mode. Mode 0 refreshes badges for a package. Mode 1 snaps to a page
 * and then runs a follow-up.
 */
final class LauncherWorkspaceRunnable implements Runnable {
    final Launcher outer;
    /**
     * Holds the badge count in mode 0 and the target page index in mode 1.
     */
    final int missCount;
    final Object flag;
    public final int mode;

    public LauncherWorkspaceRunnable(Launcher outer, int missCount, Runnable flag) {
        this.mode = 1;
        this.outer = outer;
        this.missCount = missCount;
        this.flag = flag;
    }

    public LauncherWorkspaceRunnable(Launcher outer, String packageName, int missCount) {
        this.mode = 0;
        this.outer = outer;
        this.flag = packageName;
        this.missCount = missCount;
    }

    public void run() {
        Object flag = this.flag;
        final Launcher launcher = outer;
        switch (mode) {
            case 0: {
                String packageName = (String) flag;
                Workspace workspace = launcher.mWorkspace;
                if (workspace != null && packageName != null) {
                    String[] parts = UIUtil.initStringData(packageName);
                    // Strings that split into fewer than two parts are skipped, and only the first
                    // part is used to match items.
                    if (parts.length >= 2) {
                        String firstPart = parts[0];
                        // Each container gets a fresh key and set, shared by its two mapOverItems
                        // passes.
                        PackageKey key = new PackageKey(null);
                        HashSet set = new HashSet();
                        // The workspace and the all-apps view each get their own passes with
                        // different operators; the order of the two passes is kept.
                        workspace.mapOverItems(true,
                                new WorkspaceBadgeOperator(missCount, workspace, key, firstPart, set));
                        workspace.mapOverItems(false,
                                new BadgeCountOperator(missCount, workspace, key, firstPart, set));
                    }
                }
                AppsCustomizePagedView appsContent = launcher.mAppsCustomizeContent;
                if (appsContent != null && packageName != null) {
                    String[] parts = UIUtil.initStringData(packageName);
                    if (parts.length >= 2) {
                        String firstPart = parts[0];
                        PackageKey key = new PackageKey(null);
                        HashSet set = new HashSet();
                        appsContent.mapOverItems(true,
                                new BadgeCountOperator(missCount, appsContent, key, firstPart, set));
                        appsContent.mapOverItems(false,
                                new AppsCustomizeBadgeOperator(missCount, appsContent, key, firstPart, set));
                    }
                }
            }
            break;

            default: {
                if (launcher.mWorkspace != null) {
                    // The iOS-style launcher stays on its current page; the follow-up still runs.
                    if (!Utilities.IS_IOS_LAUNCHER) {
                        launcher.mWorkspace.snapToPage(missCount);
                    }
                    // The follow-up runs 500 ms later, whether or not a snap happened.
                    launcher.mWorkspace
                            .postDelayed((Runnable) flag, 500);
                }
            }
            break;
        }
    }
}

/*
 * Either forwards an updated apps list to the launcher or prunes those apps from the system folder
 * on the workspace. Mode 0 calls bindAppsUpdated. Any other mode checks each app that has an
 * intent and removes the first system-folder entry whose intent string matches, then posts a
 * FolderDelayedRunnable (code 10) through Launcher.postUpdateTask. The post happens even when the
 * folder icon or its info is missing.
 */
package com.model.s.launcher;

import android.content.Intent;

import java.util.ArrayList;

final class LauncherAppsUpdatedRunnable implements Runnable {
    // Selects which of the merged actions this runnable performs.
    public final int mode;
    final Launcher launcher;
    final ArrayList apps;

    public LauncherAppsUpdatedRunnable(Launcher launcher, ArrayList list, int mode) {
        this.mode = mode;
        this.launcher = launcher;
        this.apps = list;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                launcher.bindAppsUpdated(apps);
                return;
            default:
                Launcher launcher = this.launcher;
                // The system folder is looked up by LauncherProvider.S_SYSTEM_FOLDER_ID narrowed
                // to int; with no such icon on the workspace the pruning loop is skipped.
                FolderIcon folderIconForId = launcher.mWorkspace.getFolderIconForId((int) LauncherProvider.S_SYSTEM_FOLDER_ID);
                if (folderIconForId != null) {
                    FolderInfo mInfo = folderIconForId.mInfo;
                    if (mInfo != null) {
                        int appIndex = 0;
                        while (true) {
                            ArrayList list = apps;
                            if (appIndex >= list.size()) {
                                break;
                            }
                            ShortcutInfo info = (ShortcutInfo) list.get(appIndex);
                            // Apps with a null intent are skipped, and folder entries with a null
                            // intent are never matched.
                            if (info.intent != null) {
                                int contentIndex = 0;
                                while (true) {
                                    ArrayList<ShortcutInfo> contents = mInfo.contents;
                                    if (contentIndex >= contents.size()) {
                                        break;
                                    }
                                    ShortcutInfo existing = contents.get(contentIndex);
                                    Intent intent = existing.intent;
                                    // Intents are compared through toString(), so two intents
                                    // match only when their string forms are identical; at most
                                    // one entry per app is removed, because the loop breaks after
                                    // the first match.
                                    if (intent != null && intent.toString().equals(info.intent.toString())) {
                                        folderIconForId.mInfo.remove(existing, false);
                                        break;
                                    }
                                    contentIndex++;
                                }
                            }
                            appIndex++;
                        }
                    }
                }
                Launcher.postUpdateTask(launcher, new FolderDelayedRunnable(this, 10));
                return;
        }
    }
}

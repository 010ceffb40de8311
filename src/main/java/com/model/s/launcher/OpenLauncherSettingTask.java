/*
 * Opens the launcher settings screen from the launcher held by a folder option listener; that
 * owner must be a Launcher, or the cast fails.
 */
package com.model.s.launcher;

public final class OpenLauncherSettingTask implements Runnable {
    public final FolderOptionClickListener folderOwner;

    public OpenLauncherSettingTask(FolderOptionClickListener handler) {
        this.folderOwner = handler;
    }

    @Override
    public final void run() {
        Launcher launcher = (Launcher) folderOwner.owner;
        launcher.getClass();
        LauncherSetting.startLauncherSetting(launcher);
    }
}

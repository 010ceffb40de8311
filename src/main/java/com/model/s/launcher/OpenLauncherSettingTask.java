package com.model.s.launcher;

/**
 * Opens the launcher settings screen. The handler's launcher must be a Launcher, or the cast
 * throws.
 */
public final class OpenLauncherSettingTask implements Runnable {
    public final SettingsOpenHandler folderOwner;

    public OpenLauncherSettingTask(SettingsOpenHandler handler) {
        this.folderOwner = handler;
    }

    @Override
    public final void run() {
        Launcher launcher = (Launcher) folderOwner.launcher;
        launcher.getClass();
        LauncherSetting.startLauncherSetting(launcher);
    }
}

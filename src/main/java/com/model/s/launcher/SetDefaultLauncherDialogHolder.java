package com.model.s.launcher;

/** The set-default-launcher dialog shown by a launcher; its buttons reach both through this. */
final class SetDefaultLauncherDialogHolder {
	final Launcher launcher;
	final SetDefaultLauncherDialog dialog;

	SetDefaultLauncherDialogHolder(Launcher launcher, SetDefaultLauncherDialog dialog) {
		this.launcher = launcher;
		this.dialog = dialog;
	}
}

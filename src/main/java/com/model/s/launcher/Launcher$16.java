package com.model.s.launcher;

/** The set-default-launcher dialog shown by a launcher; its buttons reach both through this. */
final class Launcher$16 {
	final Launcher this$0;
	final SetDefaultLauncherDialog val$dialog;

	Launcher$16(Launcher launcher, SetDefaultLauncherDialog dialog) {
		this.this$0 = launcher;
		this.val$dialog = dialog;
	}
}

package com.model.s.launcher;

/** The launcher that shows the control-centre panel, as the panel's close animation (FolderAnimatorListener variant 5) sees it. */
final class Launcher$4 {
	final Launcher this$0;

	Launcher$4(Launcher launcher) {
		this.this$0 = launcher;
	}
}

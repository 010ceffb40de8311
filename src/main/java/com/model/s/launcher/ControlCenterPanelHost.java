package com.model.s.launcher;

/** The launcher that shows the control-centre panel, as the panel's close animation (FolderAnimatorListener variant 5) sees it. */
final class ControlCenterPanelHost {
	final Launcher launcher;

	ControlCenterPanelHost(Launcher launcher) {
		this.launcher = launcher;
	}
}

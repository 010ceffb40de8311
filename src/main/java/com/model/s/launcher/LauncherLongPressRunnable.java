package com.model.s.launcher;

/** A long press on the desktop, acted on after the press animation: kind 1 opens overview mode. */
final class LauncherLongPressRunnable implements Runnable {
	public final int kind;
	final Object target;

	LauncherLongPressRunnable(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void run() {
		Launcher launcher = (Launcher) ((LauncherLongClickListener) target).owner;
		launcher.showOverviewMode(true);
	}
}

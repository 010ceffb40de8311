package com.model.s.launcher;

/**
 * An overview button's action, run after its press animation. Kind 6 (the widget button) opens the
 * widget picker; kind 7 (the launcher's settings button) opens the settings chooser over the
 * blurred desktop.
 */
final class ClingDelayedRunnable implements Runnable {
	public final int kind;
	final Object target;

	ClingDelayedRunnable(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void run() {
		Launcher launcher = ((LauncherClingClickListener) target).outer;
		switch (kind) {
		case 6:
			launcher.showWidgetsPicker();
			break;
		default:
			new LauncherActionRunnable(launcher, 3).run();
			break;
		}
	}
}

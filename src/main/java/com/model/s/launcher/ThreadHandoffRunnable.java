package com.model.s.launcher;

/**
 * Launcher work handed from one thread to another. Kind 5 (from LauncherLayoutRunnable) rebuilds the desktop
 * layout on the model's worker thread; kind 6 (from LauncherUiRunnable, on the UI thread) binds the
 * widget list that was loaded in the background.
 */
final class ThreadHandoffRunnable implements Runnable {
	public final int kind;
	final Object target;

	ThreadHandoffRunnable(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void run() {
		switch (kind) {
		case 5:
			LauncherModel.sWorker.post(new LauncherLayoutRunnable(((LauncherLayoutRunnable) target).launcher, 3));
			break;
		default: {
			Launcher launcher = ((LauncherUiRunnable) target).owner;
			launcher.bindWidgetsModel(launcher.mWidgetsModel);
			break;
		}
		}
	}
}

package com.model.s.launcher;

import android.view.ViewTreeObserver;

/**
 * Work posted to run after a draw or an animation. Kind 4 takes the launcher's first-draw listener
 * off the workspace (it can't remove itself while the observer dispatches); other kinds run the
 * stored finish runnable.
 */
final class DragLayerPostRunnable implements Runnable {
	public final int kind;
	final Object target;
	final Object onFinishAnimationRunnable;

	DragLayerPostRunnable(int kind, Object target, Object onFinishAnimationRunnable) {
		this.kind = kind;
		this.target = target;
		this.onFinishAnimationRunnable = onFinishAnimationRunnable;
	}

	@Override
	public void run() {
		switch (kind) {
		case 4: {
			Launcher launcher = ((LauncherFirstDrawListener) target).outer;
			if (launcher.mWorkspace != null) {
				launcher.mWorkspace.getViewTreeObserver()
						.removeOnDrawListener((ViewTreeObserver.OnDrawListener) onFinishAnimationRunnable);
			}
			break;
		}
		default:
			if (onFinishAnimationRunnable instanceof Runnable) {
				((Runnable) onFinishAnimationRunnable).run();
			}
			break;
		}
	}
}

package com.model.s.launcher;

import android.view.View;

/** Animates the switch between the workspace and the app drawer: one view fades and scales out, the other in. */
public class LauncherStateTransitionAnimation {
	private static final int DURATION = 300;
	public final Launcher mLauncher;

	public LauncherStateTransitionAnimation(Launcher launcher) {
		mLauncher = launcher;
	}

	/** Hides fromView and shows toView; onFinish runs when toView is in place (may be null). */
	public void animate(final View fromView, final View toView, final Runnable onFinish) {
		toView.setAlpha(0f);
		toView.setScaleX(0.95f);
		toView.setScaleY(0.95f);
		toView.setVisibility(View.VISIBLE);
		fromView.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
			@Override
			public void run() {
				fromView.setVisibility(View.INVISIBLE);
				fromView.setAlpha(1f);
			}
		}).start();
		toView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(DURATION).withEndAction(onFinish).start();
	}
}

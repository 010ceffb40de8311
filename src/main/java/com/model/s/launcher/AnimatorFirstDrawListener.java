package com.model.s.launcher;

import android.animation.Animator;
import android.view.View;
import android.view.ViewTreeObserver;

/** Starts its animator on the first draw of view, then removes itself from the view's observer. */
final class AnimatorFirstDrawListener implements ViewTreeObserver.OnDrawListener {
	private boolean mStarted = false;
	final Animator animator;
	final View view;

	AnimatorFirstDrawListener(Animator animator, View view) {
		this.animator = animator;
		this.view = view;
	}

	@Override
	public void onDraw() {
		if (mStarted) {
			return;
		}
		mStarted = true;
		if (animator.getDuration() == 0) {
			return;
		}
		animator.start();
		// A listener can't be removed while the observer dispatches onDraw, so it is posted.
		view.post(new LauncherMainThreadRunnable(1, this, this));
	}
}

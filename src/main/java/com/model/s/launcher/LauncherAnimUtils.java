package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/** Animator factories that start an animation only once its view has drawn a frame. */
public final class LauncherAnimUtils {
	private LauncherAnimUtils() {
	}

	public static AnimatorSet createAnimatorSet() {
		return new AnimatorSet();
	}

	public static ObjectAnimator ofPropertyValuesHolder(View target, PropertyValuesHolder... values) {
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, values);
		startAnimationAfterNextDraw(animator, target);
		return animator;
	}

	/** Starts the animator on the view's next draw, so that its first frame is not skipped. */
	public static void startAnimationAfterNextDraw(Animator animator, View view) {
		view.getViewTreeObserver().addOnDrawListener(new AnimatorFirstDrawListener(animator, view));
	}
}

package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves a child a little towards the cell it may move to, and back, over and over, so the user
 * sees where it would go. FolderAndReorderHintUpdateListener variant 1 applies each frame.
 */
public class CellLayout$ReorderHintAnimation {
	private static final float HINT_FRACTION = 0.12f;
	private static final int DURATION = 350;

	public final View child;
	public float initDeltaX;
	public float initDeltaY;
	public float finalDeltaX;
	public float finalDeltaY;
	public float initScale;
	public float finalScale;
	private ValueAnimator mAnimator;

	public CellLayout$ReorderHintAnimation(View child, float deltaX, float deltaY) {
		this.child = child;
		this.initDeltaX = child.getTranslationX();
		this.initDeltaY = child.getTranslationY();
		this.finalDeltaX = deltaX * HINT_FRACTION;
		this.finalDeltaY = deltaY * HINT_FRACTION;
		this.initScale = child.getScaleX();
		this.finalScale = 0.95f;
	}

	public void animate() {
		mAnimator = ValueAnimator.ofFloat(0f, 1f);
		mAnimator.setRepeatMode(ValueAnimator.REVERSE);
		mAnimator.setRepeatCount(ValueAnimator.INFINITE);
		mAnimator.setDuration(DURATION);
		mAnimator.addUpdateListener(new FolderAndReorderHintUpdateListener(this, 1));
		mAnimator.start();
	}

	/** Stops the shake and puts the child back in place. */
	public void cancel() {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		child.setTranslationX(0);
		child.setTranslationY(0);
		child.setScaleX(1f);
		child.setScaleY(1f);
	}
}

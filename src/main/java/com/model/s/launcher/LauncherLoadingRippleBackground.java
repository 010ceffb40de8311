/*
 * Paints three translucent white rings that grow out from the view's centre while a repeating
 * linear animator moves mProgress from 0 to 1 every three seconds. Each animator update
 * invalidates the view, and onDraw spaces the rings a third of a cycle apart. When there is no
 * animator, nothing is drawn. mWaveShowing is only stored and returned through the two static
 * accessors.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The background of the first-run screen: rings that keep spreading from the centre. A tap stops
 * or restarts them (FolderClickListener kind 3).
 */
public class LauncherLoadingRippleBackground extends View {
	private static final int RING_COUNT = 3;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ValueAnimator mAnimator;
	private float mProgress;
	private boolean mWaveShowing;

	public LauncherLoadingRippleBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(0xFFFFFFFF);
		setOnClickListener(new FolderClickListener(this, 3));
	}

	public static boolean isWaveShowing(LauncherLoadingRippleBackground background) {
		return background.mWaveShowing;
	}

	public static void setWaveShowing(LauncherLoadingRippleBackground background, boolean showing) {
		background.mWaveShowing = showing;
	}

	public void showWaveAnimation() {
		// Any running animator is cancelled first, so repeated calls never leave two animators
		// updating mProgress.
		clearWaveAnimation();
		mAnimator = ValueAnimator.ofFloat(0f, 1f);
		mAnimator.setDuration(3000);
		mAnimator.setRepeatCount(ValueAnimator.INFINITE);
		mAnimator.setInterpolator(new LinearInterpolator());
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mProgress = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		mAnimator.start();
	}

	public void clearWaveAnimation() {
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}
		mProgress = 0;
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the animator so it no longer invalidates a view that has left the window.
		clearWaveAnimation();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mAnimator == null) {
			return;
		}
		float maxRadius = Math.max(getWidth(), getHeight()) / 2f;
		for (int i = 0; i < RING_COUNT; i++) {
			// The ring offset wraps past 1. At progress 0.5, ring 2 gets (0.5 + 0.667) % 1 =
			// 0.167, so its radius is 16.7% of maxRadius and its alpha is (int)(80 * 0.833) = 66.
			float p = (mProgress + (float) i / RING_COUNT) % 1f;
			mPaint.setAlpha((int) (80 * (1f - p)));
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * p, mPaint);
		}
	}
}

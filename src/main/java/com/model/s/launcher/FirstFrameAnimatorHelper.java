package com.model.s.launcher;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps an animation from jumping ahead when its first frames are slow to draw: the animation is
 * held at its start until the first frame is drawn, and the second frame is placed one ideal frame
 * later. Once past that, the helper removes itself from the animator.
 */
public class FirstFrameAnimatorHelper implements ValueAnimator.AnimatorUpdateListener {
	private static final int MAX_DELAY = 1000;
	private static final int IDEAL_FRAME_DURATION = 16;
	private static ViewTreeObserver.OnDrawListener sGlobalDrawListener;
	private static long sGlobalFrameCounter;

	private final View mTarget;
	private long mStartFrame;
	private long mStartTime = -1;
	private boolean mHandlingOnAnimationUpdate;
	private boolean mAdjustedSecondFrameTime;

	public FirstFrameAnimatorHelper(ValueAnimator animation, View target) {
		mTarget = target;
		animation.addUpdateListener(this);
	}

	/** Counts drawn frames of the window that holds view. */
	public static void initializeDrawListener(View view) {
		if (sGlobalDrawListener != null) {
			view.getViewTreeObserver().removeOnDrawListener(sGlobalDrawListener);
		}
		sGlobalDrawListener = () -> sGlobalFrameCounter++;
		view.getViewTreeObserver().addOnDrawListener(sGlobalDrawListener);
	}

	@Override
	public void onAnimationUpdate(final ValueAnimator animation) {
		final long currentTime = System.currentTimeMillis();
		if (mStartTime == -1) {
			mStartFrame = sGlobalFrameCounter;
			mStartTime = currentTime;
		}
		final long currentPlayTime = animation.getCurrentPlayTime();
		boolean isFinalFrame = Float.compare(1f, animation.getAnimatedFraction()) == 0;
		if (!mHandlingOnAnimationUpdate && currentPlayTime < animation.getDuration() && !isFinalFrame) {
			mHandlingOnAnimationUpdate = true;
			long frameNum = sGlobalFrameCounter - mStartFrame;
			if (frameNum == 0 && currentTime < mStartTime + MAX_DELAY && currentPlayTime > 0) {
				// The first frame hasn't been drawn yet: hold the animation at its start.
				mTarget.getRootView().invalidate();
				animation.setCurrentPlayTime(0);
			} else if (frameNum == 1 && currentTime < mStartTime + MAX_DELAY && !mAdjustedSecondFrameTime
					&& currentTime > mStartTime + IDEAL_FRAME_DURATION && currentPlayTime > IDEAL_FRAME_DURATION) {
				animation.setCurrentPlayTime(IDEAL_FRAME_DURATION);
				mAdjustedSecondFrameTime = true;
			} else if (frameNum > 1) {
				mTarget.post(new LauncherPostedRunnable(1, this, animation));
			}
			mHandlingOnAnimationUpdate = false;
		}
	}
}

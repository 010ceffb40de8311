package com.model.s.launcher;

import android.view.animation.Interpolator;

/** Overshoots the end value by an amount set by its tension, then settles. */
public class SmoothPagedView$OvershootInterpolator implements Interpolator {
	private static final float DEFAULT_TENSION = 1.3f;
	private final float mTension;

	public SmoothPagedView$OvershootInterpolator() {
		mTension = DEFAULT_TENSION;
	}

	@Override
	public float getInterpolation(float t) {
		t -= 1.0f;
		return t * t * ((mTension + 1) * t + mTension) + 1.0f;
	}
}

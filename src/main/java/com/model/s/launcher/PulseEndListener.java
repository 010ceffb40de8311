package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Ends a highlight animation; kind 5 (from FolderItemHighlightListener) sets the pulsed icon back to its normal size. */
final class PulseEndListener extends AnimatorListenerAdapter {
	public final int kind;
	final Object target;

	PulseEndListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		View view = ((FolderItemHighlightListener) target).view;
		view.setScaleX(1f);
		view.setScaleY(1f);
		view.setAlpha(1f);
	}
}

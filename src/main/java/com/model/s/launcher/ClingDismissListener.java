package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** Ends a cling's fade-out: the cling goes away and its "dismissed" flag is stored off the UI thread. */
final class ClingDismissListener extends AnimatorListenerAdapter {
	final Launcher launcher;
	final View cling;
	/** The launcher preference that records this cling as dismissed. */
	final String flag;

	ClingDismissListener(Launcher launcher, View cling, String flag) {
		this.launcher = launcher;
		this.cling = cling;
		this.flag = flag;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		cling.setVisibility(View.GONE);
		if (cling.getParent() instanceof ViewGroup) {
			((ViewGroup) cling.getParent()).removeView(cling);
		}
		new ClingDismissThread(this).start();
	}
}

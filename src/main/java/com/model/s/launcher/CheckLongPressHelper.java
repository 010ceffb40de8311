package com.model.s.launcher;

import android.view.View;

/**
 * Long press for a view that handles its own touches: a press posts FolderDelayedRunnable kind 4,
 * which performs the long click if the press is still down after the long-press timeout.
 */
public class CheckLongPressHelper {
	private final View mView;
	private boolean mHasPerformedLongPress;
	private FolderDelayedRunnable mPendingCheckForLongPress;

	public CheckLongPressHelper(View view) {
		mView = view;
	}

	public static View getView(CheckLongPressHelper helper) {
		return helper.mView;
	}

	public static boolean hasPerformedLongPress(CheckLongPressHelper helper) {
		return helper.mHasPerformedLongPress;
	}

	public static void cancelLongPress(CheckLongPressHelper helper) {
		helper.cancelLongPress();
	}

	public void postCheckForLongPress() {
		mHasPerformedLongPress = false;
		if (mPendingCheckForLongPress == null) {
			mPendingCheckForLongPress = new FolderDelayedRunnable(this, 4);
		}
		mView.postDelayed(mPendingCheckForLongPress, android.view.ViewConfiguration.getLongPressTimeout());
	}

	public void cancelLongPress() {
		mHasPerformedLongPress = false;
		if (mPendingCheckForLongPress != null) {
			mView.removeCallbacks(mPendingCheckForLongPress);
			mPendingCheckForLongPress = null;
		}
	}

	/** Called by the view when its long click ran. */
	public void onLongPressPerformed() {
		mHasPerformedLongPress = true;
	}
}

package com.model.s.launcher;

import android.view.View;
import android.view.ViewGroup;

/**
 * A Runnable whose work depends on kind. Kind 8: the welcome terms were accepted (target the
 * FolderSettingsListener of the terms view), so the terms view leaves the screen.
 */
final class DragViewRunnable implements Runnable {
	final Object target;
	final int kind;

	DragViewRunnable(Object target, int kind) {
		this.target = target;
		this.kind = kind;
	}

	@Override
	public void run() {
		View termsView = (View) ((FolderSettingsListener) target).owner;
		if (termsView.getParent() instanceof ViewGroup) {
			((ViewGroup) termsView.getParent()).removeView(termsView);
		}
	}
}

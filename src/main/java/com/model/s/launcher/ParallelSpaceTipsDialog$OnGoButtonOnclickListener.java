package com.model.s.launcher;

import com.welrovan.theme.store.RippleView;

import theme.store.ui.RippleCompleteListener;

/** Runs when the dialog's Go button has finished its ripple. */
public interface ParallelSpaceTipsDialog$OnGoButtonOnclickListener extends RippleCompleteListener {
	@Override
	void onComplete(RippleView view);
}

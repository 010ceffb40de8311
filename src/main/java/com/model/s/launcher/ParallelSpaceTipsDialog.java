/*
 * Builds a title-less dialog from a layout and wires its two buttons: the Go ripple view reports
 * ripple completion to the stored listener, and the Cancel view gets a LauncherButtonClickListener
 * of kind 4 bound to this dialog. The listener is read only in onCreate, so setListener must be
 * called before the dialog is first shown; a later call never reaches the button.
 */
package com.model.s.launcher;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.model.s10.launcher.R;
import com.welrovan.theme.store.RippleView;

/** Explains the parallel-space (app clone) feature; Go hands over to the listener, Cancel closes. */
public class ParallelSpaceTipsDialog extends Dialog {
	private ParallelSpaceTipsDialog$OnGoButtonOnclickListener mListener;

	public ParallelSpaceTipsDialog(Context context) {
		super(context);
	}

	public void setListener(ParallelSpaceTipsDialog$OnGoButtonOnclickListener listener) {
		mListener = listener;
	}

	public static ParallelSpaceTipsDialog$OnGoButtonOnclickListener getListener(ParallelSpaceTipsDialog dialog) {
		return dialog.mListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; requesting one after content is
		// added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.parallel_space_tips_dialog);
		RippleView go = findViewById(R.id.parallel_space_go);
		go.setOnRippleCompleteListener(mListener);
		findViewById(R.id.parallel_space_cancel).setOnClickListener(new LauncherButtonClickListener(this, 4));
	}
}

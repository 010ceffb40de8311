package com.model.s.launcher;

import android.content.DialogInterface;

/** Cancel button of a launcher dialog (kind 2: the dock-gestures dialog): closes it, saving nothing. */
final class CancelClickListener implements DialogInterface.OnClickListener {
	final Object owner;
	final int kind;

	CancelClickListener(Object owner, int kind) {
		this.owner = owner;
		this.kind = kind;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

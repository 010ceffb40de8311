/*
 * Dismisses a MaterialDialog on click; action 1 first raises Launcher's dialog count by one, while
 * 0 and every other code only dismiss.
 */
package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;

final class DialogDismissClickListener implements View.OnClickListener {
	public final int action;
	final MaterialDialog dialog;

	public DialogDismissClickListener(MaterialDialog dialog, int action) {
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		switch(action) {
		case 0:
			dialog.dismiss();
			return;
		case 1:
			int i = Launcher.getDialogCount() + 1;
			Launcher.setDialogCount(i);
			dialog.dismiss();
			return;
		default:
			dialog.dismiss();
			return;
		}
	}
}

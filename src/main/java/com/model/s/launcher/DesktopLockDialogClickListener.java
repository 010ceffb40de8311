/*
 * Button handler for the locked-desktop dialog whose work depends on action. The target's type
 * must match the action, or the cast throws ClassCastException.
 */
package com.model.s.launcher;

import android.content.DialogInterface;

/**
 * Action 0 expects a Launcher as target. Any other action expects an EditModePagedView and opens
 * settings at "pref_common_securit".
 */
final class DesktopLockDialogClickListener implements DialogInterface.OnClickListener {
	public final int action;
	final Object target;

	public DesktopLockDialogClickListener(Object target,int action) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		switch(action) {
		case 0:
			Launcher localLauncher = (Launcher)target;
			// Confirms through Launcher before closing the open folder. In both branches the
			// dialog is dismissed last.
			Launcher.handleDialogConfirm(localLauncher);
			localLauncher.closeCurrentFolder();
			dialog.dismiss();
			return;
		default:
			EditModePagedView localEditModePagedView = (EditModePagedView)target;
			LauncherSetting.startLauncherSetting(EditModePagedView.getLauncher(localEditModePagedView),"pref_common_securit");
			dialog.dismiss();
			return;
		}
	}
}

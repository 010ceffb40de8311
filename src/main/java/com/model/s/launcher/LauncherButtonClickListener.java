package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.gesture.AppChooserActivity;

/**
 * The type of target depends on the action code. Case 0 expects a TipAttachRunnable, and the default case
 * expects a ParallelSpaceTipsDialog.
 */
final class LauncherButtonClickListener implements View.OnClickListener  {
	public final int action;
	final Object target;

	public LauncherButtonClickListener(Object target,int action) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		switch(action) {
		case 0:
			TipAttachRunnable local3 = (TipAttachRunnable) target;
			// The tip is removed only while it is attached to a ShortcutAndWidgetContainer, and it
			// is removed from the layout of the run that created this listener (it sits in the
			// layout's container and marked no cells).
			if ((Launcher.getAddIconTipView(local3.owner).getParent() != null)
					&& (Launcher.getAddIconTipView(local3.owner).getParent() instanceof ShortcutAndWidgetContainer))
					local3.layoutParent.removeViewInLayout(Launcher.getAddIconTipView(local3.owner), false);
			return;
		case 1:
			AppChooserActivity.showAppChooserAcivity(DockGesturesInfo.getLauncher((DockGesturesInfo)target),null,3);
			return;
		case 2:
			LauncherLoadingTermsView.getActivity((LauncherLoadingTermsView)target).finish();
			return;
		case 3:
			LauncherSetting localLauncherSetting = (LauncherSetting)target;
			ABCPrimeFeaturesPrefActivity.startActivity(localLauncherSetting);
			return;
		default:
			ParallelSpaceTipsDialog local17_VALUE = (ParallelSpaceTipsDialog) target;
			// The listener is cast to Launcher$17, and the dialog it holds is dismissed only when
			// a listener is set.
			if (ParallelSpaceTipsDialog.getListener(local17_VALUE) != null) {
				((ParallelSpaceTipsDialog) ((Launcher$17) ParallelSpaceTipsDialog
						.getListener(local17_VALUE)).dialog)
						.dismiss();
			}
			return;
		}
	}
}

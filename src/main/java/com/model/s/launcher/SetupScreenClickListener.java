/*
 * View click handler reused by several screens, where the action code decides what owner is and
 * which cast applies; a mismatched owner throws ClassCastException.
 */
package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.gesture.AppChooserActivity;

final class SetupScreenClickListener implements View.OnClickListener {

    final Object owner;

    public SetupScreenClickListener(Object owner, int action ) {
        this.action = action;
        this.owner = owner;
    }
    public final int action;

    public final void onClick(View view) {
        switch(action) {
            case 0:
            // Opens the app chooser for the dock swipe-down button, passing null and 4 as given.
            AppChooserActivity.showAppChooserAcivity(DockGesturesInfo.getLauncher(((DockGesturesInfo)owner)), null, 4);
            return;
        case 1:
            // Flips the checkbox when there is one; with a null checkbox the click has no effect.
            if(ABCChoseAppsActivity.getCheckBox(((ABCChoseAppsActivity)owner)) != null) {
                ABCChoseAppsActivity.getCheckBox(((ABCChoseAppsActivity)owner)).setChecked(ABCChoseAppsActivity.getCheckBox(((ABCChoseAppsActivity)owner)).isChecked() ^ true);
            }

            return;
        // Sets result code 0 on the hosting activity, then finishes it.
        case 2:
            ((IOSGuideFragmentFour)owner).getActivity().setResult(0);
            ((IOSGuideFragmentFour)owner).getActivity().finish();
            return;
        case 3:
            ((LauncherSetting)owner).finish();
            return;
        default:
            // Without a holder nothing happens; otherwise the holder's dialog closes before
            // makeDefaultLauncherPre runs with the holder's launcher.
            if(SetDefaultLauncherDialog.getHolder(((SetDefaultLauncherDialog)owner)) == null) {
                return;
            }

            ((SetDefaultLauncherDialogHolder)SetDefaultLauncherDialog.getHolder(((SetDefaultLauncherDialog)owner))).dialog.dismiss();
            LauncherSetting.makeDefaultLauncherPre(((SetDefaultLauncherDialogHolder)SetDefaultLauncherDialog.getHolder(((SetDefaultLauncherDialog)owner))).launcher);
            return;
        }
    }
}

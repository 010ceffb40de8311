/*
 * Turns the swipe-down gesture on when the dialog is clicked. It sets the workspace's static flag,
 * stores "1" for pref_guesture_swipe_down, and checks the first preference. If a second preference
 * is given, it unchecks and disables it before the dialog is dismissed.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

import com.model.s.launcher.setting.data.SettingData;

public final class SwipeGestureDialogClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final CheckBoxPreference firstPref;
    public final CheckBoxPreference secondPref;

    public SwipeGestureDialogClickListener(LauncherSetting activity,
                                    CheckBoxPreference firstPref,
                                    CheckBoxPreference secondPref) {
        this.activity = activity;
        this.firstPref = firstPref;
        this.secondPref = secondPref;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CheckBoxPreference checkBoxPreference = LauncherSetting.mMissedCallCount;
        Workspace.mSwipeGestureOn = true;
        SettingData.setGuestureAction(activity, "pref_guesture_swipe_down", "1");
        this.firstPref.setChecked(true);
        // secondPref may be null, in which case only the first preference changes.
        if (this.secondPref != null) {
            this.secondPref.setEnabled(false);
            this.secondPref.setChecked(false);
        }
        dialog.dismiss();
    }
}

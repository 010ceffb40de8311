/*
 * Forwards a dialog click, together with the preference it concerns and an activity for context,
 * to a preference-dialog handler. Kind 0 goes to the drawer settings screen's handler and any
 * other kind to the launcher settings screen's handler.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.Preference;

import com.model.s.launcher.setting.pref.BaseSettingActivity;

public final class PrefDialogClickListener implements DialogInterface.OnClickListener {
    public final BaseSettingActivity settingActivity;
    public final Preference preference;
    public final Activity contextActivity;
    public final int kind;

    /**
     * Both activity arguments are typed BaseSettingActivity, but onClick casts settingActivity to
     * ABCDrawerPrefActivity or LauncherSetting, so it must match the kind passed.
     */
    public PrefDialogClickListener(BaseSettingActivity settingActivity,
                            Preference preference,
                            BaseSettingActivity contextActivity,
                            int i) {
        this.kind = i;
        this.settingActivity = settingActivity;
        this.preference = preference;
        this.contextActivity = contextActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (this.kind) {
            case 0: {
                ABCDrawerPrefActivity.onPreferenceDialogClick((ABCDrawerPrefActivity) this.settingActivity,
                        this.preference, this.contextActivity, dialog);
                break;
            }
            default: {
                LauncherSetting.onPreferenceDialogClick((LauncherSetting) this.settingActivity,
                        this.preference, this.contextActivity, dialog);
                break;
            }
        }
    }
}

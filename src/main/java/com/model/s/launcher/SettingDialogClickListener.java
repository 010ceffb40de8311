/*
 * Forwards a dialog click and an activity to a setting-dialog handler: the drawer settings
 * screen's for kind 0, the launcher settings screen's for any other kind. settingActivity must be
 * of the type the kind implies, since onClick casts it.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.content.DialogInterface;

import com.model.s.launcher.setting.pref.BaseSettingActivity;

public final class SettingDialogClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final BaseSettingActivity settingActivity;
    public final int kind;

    /**
     * The activity parameter is stored in an Activity field, and both handlers receive it
     * unchanged.
     */
    public SettingDialogClickListener(BaseSettingActivity settingActivity, BaseSettingActivity activity, int i) {
        this.kind = i;
        this.settingActivity = settingActivity;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (this.kind) {
            case 0: {
                ABCDrawerPrefActivity.onSettingDialogClick((ABCDrawerPrefActivity) this.settingActivity,
                        this.activity, dialog);
                return;
            }
            default: {
                LauncherSetting.onSettingDialogClick((LauncherSetting) this.settingActivity, this.activity, dialog);
                return;
            }
        }
    }
}

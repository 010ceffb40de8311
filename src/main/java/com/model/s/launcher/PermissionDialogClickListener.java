/*
 * Handles a click in several permission and confirmation dialogs, choosing the action by actionId.
 * The actions are: confirm in the edit-mode view, open notification listener settings, request the
 * overlay permission, stop a font scan, open this app's details page from the control center, or
 * open overlay settings from the eye protection screen. Every branch but the first dismisses the
 * dialog itself; the first passes the dialog on to the edit-mode view's handler.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.provider.Settings;
import android.widget.Toast;

import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.sidebar.EyeProtectionActivity;
import com.model.s.launcher.data.UserFonts;
import com.model.s10.launcher.R;

import controlcenter.ControlCenterHolder;
import v4.ActivityLauncher;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int actionId;

    public PermissionDialogClickListener(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (this.actionId) {
            case 0: {
                EditModePagedView.onDialogConfirm((EditModePagedView) this.target, dialog);
                return;
            }
            case 1: {
                CheckBoxPreference checkBoxPreference = LauncherSetting.mMissedCallCount;
                LauncherSetting prefActivity = (LauncherSetting) this.target;
                prefActivity.getClass();
                Intent intent = (new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                prefActivity.startActivity(intent);
                dialog.dismiss();
                return;
            }
            case 2: {
                Activity activity = (Activity) this.target;
                CheckBoxPreference checkBoxPreference = LauncherSetting.mMissedCallCount;
                try {
                    // startActivityForResult with code 2112 lets the activity's onActivityResult
                    // see the return from overlay settings, and the package URI opens this app's
                    // own entry. If starting fails, the exception is caught and a toast is shown
                    // instead; the dialog is dismissed either way.
                    activity.startActivityForResult((
                            new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + activity.getPackageName()))), 2112);
                } catch (Exception unused) {
                    Toast.makeText(activity, R.string.go_to_overlay_permission_fail, Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
                return;
            }
            case 3: {
                ((UserFonts) this.target).StopScaning();
                dialog.dismiss();
                return;
            }
            case 4: {
                ControlCenterHolder holder = (ControlCenterHolder) this.target;
                holder.getClass();
                Intent intent = (new Intent());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                ControlCenterPanel controlCenterPanel = (ControlCenterPanel) holder.panel;
                // A package URI built from the panel's context points the details screen at this
                // app; the panel is closed before the dialog is dismissed.
                intent.setData(Uri.fromParts("package", controlCenterPanel.context.getPackageName(), null));
                ActivityLauncher.startSafely(controlCenterPanel.context, intent);
                controlCenterPanel.closePanel();
                dialog.dismiss();
                return;
            }
            default: {
                int i2 = EyeProtectionActivity.overlayRequestCode;
                EyeProtectionActivity activity2 = (EyeProtectionActivity) this.target;
                activity2.getClass();
                // Unlike case 2, this starts overlay settings without a request code, so no result
                // comes back, and no exception is caught.
                activity2.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity2.getPackageName())));
                dialog.dismiss();
                return;
            }
        }
    }
}

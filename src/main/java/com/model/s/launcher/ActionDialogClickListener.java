/*
 * Routes a dialog click to one of three handlers, chosen by the kind given at construction. Kinds
 * 0 and 1 call the static action-dialog handlers of the drawer and launcher settings screens with
 * the activity held as argument. Any other kind asks the permission requester for the permissions
 * held as argument, on behalf of the Gmail unread fragment.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.content.DialogInterface;

import com.model.s.launcher.setting.fragment.GmailUnreadPreFragment;

import permission.PermissionRequester;

public final class ActionDialogClickListener
        implements DialogInterface.OnClickListener {
    /**
     * target and argument are untyped, and each kind casts them differently, so a caller must pair
     * the kind with matching object types or onClick throws ClassCastException.
     */
    public final Object target;
    public final Object argument;
    public final int kind;

    public ActionDialogClickListener(int i,
                              Object obj,
                              Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (this.kind) {
            case 0: {
                ABCDrawerPrefActivity.onActionDialogClick((ABCDrawerPrefActivity) this.target,
                        (Activity) this.argument, dialog);
                return;
            }
            case 1: {
                LauncherSetting.onActionDialogClick(
                        (LauncherSetting) this.target, (Activity) this.argument, dialog);
                return;
            }
            default: {
                GmailUnreadPreFragment gmailUnreadPreFragment = (GmailUnreadPreFragment) this.target;
                String[] permissions = (String[]) this.argument;
                gmailUnreadPreFragment.getClass();
                PermissionRequester.requestPermissions(gmailUnreadPreFragment, permissions);
                return;
            }
        }
    }
}

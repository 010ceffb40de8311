/*
 * Handles a click in one of four ways chosen by mode, using target and extra as the objects each
 * case needs. It either dismisses the hidden-app notice, forwards the click to a tip's owner,
 * removes a setting guide from its parent, or rates and closes a dialog.
 */
package com.model.s.launcher;

import android.content.Context;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;

import prefs.PrefsHelper;

final class LauncherPromptClickListener implements View.OnClickListener {
    // Selects which of the merged click actions this listener performs.
    public final int mode;
    final Object extra;
    final Object target;

    /**
     * Both constructors store the same pair of objects; they differ only in the declared type of
     * the value kept in extra.
     */
    public LauncherPromptClickListener(Object target, View view, int mode) {
        this.mode = mode;
        this.target = target;
        extra = view;
    }

    public LauncherPromptClickListener(KeyEvent.Callback callback, Object target, int mode) {
        this.mode = mode;
        extra = callback;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object o = target;
        Object o1 = extra;
        switch (mode) {
            case 0:
                Launcher launcher = (Launcher) o;
                // With no drag layer, the notice view and the hideAppNotice field are left as they
                // are.
                if (Launcher.getDragLayer(launcher) != null) {
                    Launcher.getDragLayer(launcher).removeView(launcher.hideAppNotice);
                    launcher.hideAppNotice = null;
                }
                // A ticked checkbox stores false under is_show_hide_app_notice in the launcher's
                // prefs file; when it is unticked, nothing is saved.
                if (((CheckBox) o1).isChecked()) {
                    Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
                    PrefsHelper.getInstance(launcher).putBoolean(PrefsHelper.getPrefsName(launcher), "is_show_hide_app_notice", false);
                }
                return;
            // The click is forwarded with the stored view, not with the view that was clicked.
            case 1:
                ((TipAttachRunnable) o).owner.onClick((View) o1);
                return;
            case 2:
                ((ViewGroup) o1).removeView((CenterSettingGuide) o);
                return;
            default:
                // Rating runs with the stored context before the dialog is dismissed.
                LauncherSetting.rate((Context) o1);
                ((MaterialDialog) o).dismiss();
                return;
        }
    }
}

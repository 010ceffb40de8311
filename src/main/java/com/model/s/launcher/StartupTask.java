/*
 * Runs one of three startup or settings jobs, chosen by kind. Kind 0 initializes the UMeng
 * analytics SDK with the application context of the terms view's host. Kind 1 clears stored daily
 * usage counters for an existing user and records a version marker and install time. Any other
 * kind flashes a ripple on one row of the settings list.
 */
package com.model.s.launcher;

import android.graphics.drawable.BitmapDrawable;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.View;

import com.model.s.launcher.util.AppUtil;
import com.welrovan.theme.store.RippleView;
import com.umeng.commonsdk.UMConfigure;

import prefs.PrefsHelper;

public final class StartupTask implements Runnable {
    public final Object target;
    public final int kind;

    public StartupTask(Object obj, int i) {
        kind = i;
        target = obj;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // target must be a FolderSettingsListener whose owner is a
                // LauncherLoadingTermsView, or the casts fail.
                UMConfigure.init(LauncherLoadingTermsView.getHostContext(
                        (LauncherLoadingTermsView) ((FolderSettingsListener) target).owner)
                        .getApplicationContext(), 1, null);
                return;
            }
            case 1: {
                BitmapDrawable bitmapDrawable = Launcher.sBackgroundIconBelow;
                Launcher launcher = (Launcher) target;
                launcher.getClass();
                // Only an old user's prefs are touched; all ten keys are removed from the named
                // prefs file and written with one commit.
                if (AppUtil.isOldUser(launcher)) {
                    String prefsName = PrefsHelper.getPrefsName(launcher);
                    PrefsHelper helper = PrefsHelper.getInstance(launcher);
                    helper.remove(prefsName, "pref_ga_already_track_date");
                    helper.remove(prefsName, "pref_ga_oneday_open_app_num");
                    helper.remove(prefsName, "pref_ga_oneday_open_app_num_string");
                    helper.remove(prefsName, "pref_ga_oneday_open_app_times");
                    helper.remove(prefsName, "pref_ga_oneday_install_app_times");
                    helper.remove(prefsName, "pref_ga_oneday_uninstall_app_times");
                    helper.remove(prefsName, "pref_ga_oneday_open_folder_times");
                    helper.remove(prefsName, "pref_ga_first_run_day_and_hour");
                    helper.remove(prefsName, "pref_ga_is_oneday_retention_sent");
                    helper.remove(prefsName, "pref_ga_is_sevenday_retention_sent");
                    helper.commit();
                    // The default preferences then get key_primary_version 101 and the current
                    // time as install time, committed synchronously; whether a later run repeats
                    // this depends only on what isOldUser returns then.
                    PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                            .putInt("key_primary_version", 101)
                            .putLong("key_current_version_install_time", System.currentTimeMillis())
                            .commit();
                }
                return;
            }
            default: {
                View view = null;
                CheckBoxPreference checkBoxPreference = LauncherSetting.mMissedCallCount;
                LauncherSetting activity = (LauncherSetting) target;
                activity.getClass();
                // The row to highlight sits at a different position per flavour: 8 under
                // IS_CREATIVE_LAUNCHER or IS_S10_LAUNCHER, 7 under IS_S20_LAUNCHER or
                // IS_XDROID_LAUNCHER, and 9 otherwise; a row named by the intent's key wins.
                int row;
                if (!Utilities.IS_CREATIVE_LAUNCHER && !Utilities.IS_S10_LAUNCHER) {
                    row = Utilities.IS_S20_LAUNCHER || Utilities.IS_XDROID_LAUNCHER ? 7 : 9;
                } else {
                    row = 8;
                }
                row = LauncherSetting.getRowPosition(activity, row);
                // getChildAt takes an index among visible children, so the adapter position is
                // offset by the first visible one; for example, row 8 with first visible 3 gives
                // child 5. A row scrolled out of view yields null, fails the instanceof test, and
                // nothing happens.
                view = activity.getListView().getChildAt(row - activity.getListView().getFirstVisiblePosition());
                if (view instanceof RippleView) {
                    RippleView rippleView = (RippleView) view;
                    rippleView.autoRipple = true;
                    // The ripple starts at the view's centre, from its measured size; for example,
                    // a 1080 by 160 row ripples from (540, 80).
                    rippleView.startRipple(view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
                    return;
                }
                return;
            }
        }
    }
}

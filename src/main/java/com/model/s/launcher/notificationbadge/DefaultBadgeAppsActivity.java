/*
 * Builds the list of apps offered on a badge settings screen and shows it through a
 * BadgeAppListAdapter in a vertical RecyclerView. onCreate copies the launcher's all-apps list and
 * picks the apps whose "package;class;" string equals the stored phone, message or mail component.
 * addPopularAppsIfExist then appends up to three apps from a fixed package list, skipping packages
 * already in mDefaultPkgs. Preference flags make some steps run once: the first run turns on the
 * missed-call and unread-SMS counts when those apps were found, and the first resume with
 * notification listener access asks for the listener to be registered.
 */
package com.model.s.launcher.notificationbadge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.AppInfo;
import com.model.s.launcher.BaseAppCompatActivity;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.theme.ThemeUtil;
import com.model.s.launcher.util.UIUtil;
import com.model.s10.launcher.R;

import java.util.ArrayList;

import prefs.PrefsHelper;

public class DefaultBadgeAppsActivity extends BaseAppCompatActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Shallow copy of the launcher's all-apps list, set in onCreate; addPopularAppsIfExist walks
     * it, so onCreate must set it before that call.
     */
    private ArrayList<AppInfo> mApps;
    /**
     * The very list handed to the adapter, so later additions show up after a notify call on the
     * adapter.
     */
    private final ArrayList<AppInfo> mDefaultApps = new ArrayList<>();
    /**
     * Package names already in mDefaultApps; the popular-app step checks it so a package chosen as
     * phone, message or mail app is not added twice.
     */
    private final ArrayList<String> mDefaultPkgs = new ArrayList<>();
    private RecyclerView mDefaultBadgeList;
    private BadgeAppListAdapter mBadgeAppListAdapter;
    private Context mContext;

    /**
     * Walks mApps in list order and stops once three apps have been added. Example: packages P, Q,
     * P (a second activity), R, S in that order yield P, Q and R; the second P is skipped as
     * already chosen. A later call skips chosen packages and can add up to three more.
     */
    private void addPopularAppsIfExist() {
        String packageName;
        ArrayList<String> popular_apps = new ArrayList<>();
        popular_apps.add("com.facebook.katana");
        popular_apps.add("com.twitter.android");
        popular_apps.add("com.whatsapp");
        popular_apps.add("com.tencent.mm");
        popular_apps.add("com.tencent.mobileqq");
        popular_apps.add("jp.naver.line.android");
        popular_apps.add("com.skype.rover");
        popular_apps.add("com.kakao.talk");
        popular_apps.add("com.instagram.android");
        int mPopDefSize = 3;
        int mPopSize = 0;
        for (AppInfo mInfo : mApps) {
            if (mPopSize == mPopDefSize) break;

            if (mInfo.componentName != null) {
                packageName = mInfo.componentName.getPackageName();
                if (popular_apps.contains(packageName) && !mDefaultPkgs.contains(packageName)) {
                    mDefaultPkgs.add(packageName);
                    mDefaultApps.add(mInfo);
                    mPopSize++;
                }
            }
        }
        // The flag is only recorded here; the list above is built whether it is true or false.
        if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("pref_first_to_set_popular", true)) {
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("pref_first_to_set_popular", false).commit();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1234 is handled, and the rows are rebound only once listener access is
        // on.
        if (requestCode == 1234 && UIUtil.isNotificationListenerServiceEnabled(mContext)) {
            mBadgeAppListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingData.getNightModeEnable(this);
        setContentView(R.layout.activity_default_badge_apps);
        mContext = getApplicationContext();
        // The clone copies the list but shares the AppInfo objects, so later changes to the
        // model's list don't touch this iteration.
        mApps = (ArrayList<AppInfo>) LauncherAppState.getInstance(this).getModel().mBgAllAppsList.data.clone();

        mDefaultBadgeList = findViewById(R.id.default_badge_apps_list);
        mDefaultBadgeList.setLayoutManager(new LinearLayoutManager(mContext));
        UIUtil.isNotificationListenerServiceEnabled(mContext);
        mDefaultPkgs.clear();
        // These are stored as "package;class;", the same form the loop builds. Example: component
        // pkg.a/pkg.a.Main gives "pkg.a;pkg.a.Main;".
        String phoneCom = SettingData.getNotificationDockDefaultPhoneCom(mContext);
        String messageCom = SettingData.getNotificationDockDefaultMessageCom(mContext);
        String gmailCom = SettingData.getNotificationAppsPkg(mContext, "pref_more_unread_gmail_count_string");
        boolean hasPhone = false;
        boolean hasMessage = false;
        for (AppInfo mInfo : mApps) {
            StringBuffer sb = new StringBuffer();
            sb.append(mInfo.componentName.getPackageName());
            sb.append(";");
            sb.append(mInfo.componentName.getClassName());
            sb.append(";");
            // The else-if chain lets one app fill at most one of the three roles.
            if (sb.toString().equals(phoneCom)) {
                mDefaultPkgs.add(mInfo.componentName.getPackageName());
                mDefaultApps.add(mInfo);
                hasPhone = true;
            } else if (sb.toString().equals(messageCom)) {
                mDefaultPkgs.add(mInfo.componentName.getPackageName());
                mDefaultApps.add(mInfo);
                hasMessage = true;
            } else if (sb.toString().equals(gmailCom)) {
                mDefaultPkgs.add(mInfo.componentName.getPackageName());
                mDefaultApps.add(mInfo);
            }
        }
        // Runs once: each count preference is switched on only if its app was found, then the flag
        // is cleared so later visits keep the user's settings.
        if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("pref_first_to_set_default", true)) {
            if (hasPhone) {
                PrefsHelper.getInstance(mContext).putBoolean(PrefsHelper.getPrefsName(mContext), "pref_more_missed_call_count", true);
            }
            if (hasMessage) {
                PrefsHelper.getInstance(mContext).putBoolean(PrefsHelper.getPrefsName(mContext), "pref_more_unread_sms_count", true);
            }
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("pref_first_to_set_default", false).commit();
        }
        // Popular apps come after the stored defaults, so the defaults head the list.
        addPopularAppsIfExist();
        mBadgeAppListAdapter = new BadgeAppListAdapter(this, mDefaultApps, false);
        mDefaultBadgeList.setAdapter(mBadgeAppListAdapter);
        UIUtil.setWindowStatusBarColor(getWindow(), ThemeUtil.getColorPrimary(this), 0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
        if (UIUtil.isNotificationListenerServiceEnabled(mContext)) {
            // First visit with access on: ask for the listener to be registered, clear the flag,
            // then add popular apps and refresh the list.
            if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("pref_first_enable_permission", true)) {
                Intent intent = new Intent("com.model.s10.launcher.action_register_notification_listener");
                intent.setPackage("com.model.s10.launcher");
                sendBroadcast(intent);
                PrefsHelper.getInstance(mContext).putBoolean(PrefsHelper.getPrefsName(mContext), "pref_first_enable_permission", false);
                addPopularAppsIfExist();
                mBadgeAppListAdapter.notifyDataSetChanged();
            }
        } else if (!PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("pref_first_enable_permission", true)) {
            PrefsHelper.getInstance(mContext).putBoolean(PrefsHelper.getPrefsName(mContext), "pref_first_enable_permission", true);
        }
        // Every resume rebinds all rows against current state.
        if (mBadgeAppListAdapter != null && mDefaultApps.size() > 0) {
            mBadgeAppListAdapter.notifyItemRangeChanged(0, mDefaultApps.size());
        }
    }
}

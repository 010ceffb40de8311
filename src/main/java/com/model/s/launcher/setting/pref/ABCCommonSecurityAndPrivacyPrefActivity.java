/*
 * Shows the security and privacy preference screen inside a BaseAppCompatActivity. onCreate puts a
 * SecurityFragment in the content view, and the fragment's two rows each open HideAppsShowActivity
 * with a different request code.
 */
package com.model.s.launcher.setting.pref;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.model.s.launcher.BaseAppCompatActivity;
import com.model.s.launcher.hide.HideAppsShowActivity;
import com.model.s10.launcher.R;

/**
 * The security and privacy settings.
 */
public class ABCCommonSecurityAndPrivacyPrefActivity extends BaseAppCompatActivity {

    public static void startPrefActivity(Activity activity) {
        // A plain start with no result expected back.
        activity.startActivity(new Intent(activity, ABCCommonSecurityAndPrivacyPrefActivity.class));
    }

    public static class SecurityFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // The two rows looked up below must exist in this XML, or findPreference returns null.
            setPreferencesFromResource(R.xml.pref_common_security_and_privacy, rootKey);
            // The hidden apps (1001) and the private folder (1002) are opened from here.
            findPreference("pref_common_hide_apps").setOnPreferenceClickListener(preference -> {
                HideAppsShowActivity.startActivity(requireActivity(), 1001);
                return true;
            });
            findPreference("pref_common_private_folder").setOnPreferenceClickListener(preference -> {
                HideAppsShowActivity.startActivity(requireActivity(), 1002);
                return true;
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pref_common_security_and_privacy_title);
        // After a configuration change the restored fragment is already in place, so it is added
        // only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SecurityFragment())
                    .commit();
        }
    }
}

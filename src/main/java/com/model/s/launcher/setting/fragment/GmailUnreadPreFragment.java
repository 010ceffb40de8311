/*
 * Hosts the unread-mail switch in a preference screen and keeps it off until both PERMISSIONS are
 * granted. The change listener lets switching off pass at once. Switching on without the
 * permissions instead opens a dialog whose OK button hands PERMISSIONS to
 * ActionDialogClickListener. onRequestPermissionsResult then checks the grants again and turns the
 * switch on itself.
 */
package com.model.s.launcher.setting.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import com.model.s.launcher.ActionDialogClickListener;
import com.model.s.launcher.BaseAppCompatActivity;
import com.model.s10.launcher.R;

/**
 * Settings for the unread-mail badge on the mail app's icon. Turning it on first asks for the mail
 * permissions (ActionDialogClickListener's default kind).
 */
public class GmailUnreadPreFragment extends PreferenceFragmentCompat {
    /**
     * GET_ACCOUNTS plus the mail provider's read permission; hasPermissions needs every one
     * granted.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.GET_ACCOUNTS,
            "com.google.android.gm.permission.READ_CONTENT_PROVIDER"};

    /** The screen that shows these settings, opened from the launcher settings' mail row. */
    public static class Host extends BaseAppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle(R.string.pref_more_unread_gmail_count_title);
            // On recreation the fragment manager restores the fragment, so adding it again would
            // stack a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(android.R.id.content, new GmailUnreadPreFragment()).commit();
            }
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.pref_gmail_unread, rootKey);
        findPreference("pref_more_unread_gmail_count").setOnPreferenceChangeListener((preference, newValue) -> {
            // Switching off, or switching on with every permission held, is accepted as is.
            if (!Boolean.TRUE.equals(newValue) || hasPermissions()) {
                return true;
            }
            new AlertDialog.Builder(requireContext())
                    .setMessage(R.string.pref_more_unread_gmail_count_summary)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new ActionDialogClickListener(2, this, PERMISSIONS))
                    .show();
            // Returning false leaves the preference unchanged while the user decides in the
            // dialog.
            return false;
        });
    }

    private boolean hasPermissions() {
        for (String permission : PERMISSIONS) {
            // Stops at the first permission not granted.
            if (requireContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grants are read back from the system instead of grantResults, so a partial grant keeps
        // the switch off. setChecked stores the value without calling the change listener again.
        if (hasPermissions()) {
            ((TwoStatePreference) findPreference("pref_more_unread_gmail_count")).setChecked(true);
        }
    }
}

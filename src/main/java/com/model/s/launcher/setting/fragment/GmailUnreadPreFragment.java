package com.model.s.launcher.setting.fragment;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.model.s10.launcher.R;

/**
 * Settings for the unread-mail badge on the mail app's icon.
 */
public class GmailUnreadPreFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.pref_gmail_unread, rootKey);
    }
}

package com.model.s.launcher;

import android.os.Bundle;
import android.widget.Toast;

import com.model.s10.launcher.R;

import prefs.PrefsHelper;

/**
 * The hidden-apps tip of the iOS-style launcher as a screen: how hidden apps are opened, and a
 * button that sets the two-finger swipe up to open them.
 */
public class HideAppsSettingActivity extends BaseAppCompatActivity {
	/** The gesture action that opens the hidden apps. */
	static final String ACTION_HIDDEN_APPS = "13";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hide_apps_setting_activity);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		findViewById(R.id.hide_apps_setting_gesture).setOnClickListener(v -> {
			PrefsHelper.getInstance(this).putString(PrefsHelper.getPrefsName(this), "pref_guesture_two_fingers_up",
					ACTION_HIDDEN_APPS);
			Toast.makeText(this, R.string.hide_apps_setting_done, Toast.LENGTH_SHORT).show();
		});
	}
}

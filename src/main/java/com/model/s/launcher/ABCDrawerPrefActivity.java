/*
 * Builds the drawer settings screen in code, with no XML layout. It has a colour-preview row whose
 * taps go to DrawerSettingListener and a transition-animation list whose changes go to
 * FolderOptionPreferenceListener. The static dialog callbacks take the activity as a parameter
 * instead of being instance methods. onCreate makes a RestartAsker that watches both stored keys,
 * and onDestroy unregisters it, so the asker exists only between those two calls.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;

import com.model.s.launcher.setting.pref.BaseSettingActivity;
import com.model.s10.launcher.R;

/**
 * The app drawer settings: background colour (with a preview swatch) and the transition
 * animation. Its dialogs call back into the static on...DialogClick methods.
 */
public class ABCDrawerPrefActivity extends BaseSettingActivity {
	/**
	 * Assigned in onCreate and null before it; other classes reach it through getColorPreview.
	 */
	private DrawerColorPreviewPreference mColorPreview;
	/**
	 * Watches pref_drawer_bg_color and pref_drawer_transition_animation from onCreate until
	 * onDestroy.
	 */
	private LauncherSetting.RestartAsker mRestartAsker;

	public static DrawerColorPreviewPreference getColorPreview(ABCDrawerPrefActivity activity) {
		return activity.mColorPreview;
	}

	/** "Restart to apply" confirmed. */
	public static void onSettingDialogClick(ABCDrawerPrefActivity setting, Activity activity, DialogInterface dialog) {
		// The static flag is set before the screen finishes, so it is already in place when the
		// activity closes; the setting parameter is not read.
		Launcher.mNeedRestart = true;
		dialog.dismiss();
		activity.finish();
	}

	/** "Choose default Home app" confirmed. */
	public static void onChoiceDialogClick(ABCDrawerPrefActivity setting, Activity activity, DialogInterface dialog) {
		LauncherSetting.makeDefaultLauncherPre(activity);
		dialog.dismiss();
	}

	/** "Grant permission" confirmed: the app's system page opens. */
	public static void onActionDialogClick(ABCDrawerPrefActivity setting, Activity activity, DialogInterface dialog) {
		// The URI is package:<this app's package>, which opens the system details page for this
		// app itself.
		activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", activity.getPackageName(), null)));
		dialog.dismiss();
	}

	/** "Reset this setting" confirmed: its stored value is removed. */
	public static void onPreferenceDialogClick(ABCDrawerPrefActivity setting, Preference preference, Activity activity,
			DialogInterface dialog) {
		// The key is removed rather than overwritten, so later reads fall back to their defaults;
		// apply() writes asynchronously.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().remove(preference.getKey()).apply();
		// Only a checkbox has its shown state reset here; other preference types keep displaying
		// the old value.
		if (preference instanceof CheckBoxPreference) {
			((CheckBoxPreference) preference).setChecked(false);
		}
		dialog.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
		setPreferenceScreen(screen);
		mColorPreview = new DrawerColorPreviewPreference(this);
		mColorPreview.setKey("pref_drawer_bg_color_preview");
		mColorPreview.setTitle(R.string.drawer_background_color);
		mColorPreview.setOnPreferenceClickListener(new DrawerSettingListener(this));
		// The swatch starts from the stored colour, or black at alpha 0xCC when nothing is stored.
		mColorPreview.setmPreviewColor(PreferenceManager.getDefaultSharedPreferences(this)
				.getInt("pref_drawer_bg_color", 0xCC000000));
		screen.addPreference(mColorPreview);
		ListPreference animation = new ListPreference(this);
		animation.setKey("pref_drawer_transition_animation");
		animation.setTitle(R.string.drawer_transition_animation);
		animation.setEntries(new CharSequence[] {"Fade", "Slide up", "Zoom"});
		animation.setEntryValues(new CharSequence[] {"fade", "slide_up", "zoom"});
		// Not persistent, so picking an entry does not write the key by itself; only the change
		// listener (mode 2) receives the value.
		animation.setPersistent(false);
		animation.setOnPreferenceChangeListener(new FolderOptionPreferenceListener(this, 2));
		screen.addPreference(animation);
		// Mode 0, watching the same two keys that this screen edits.
		mRestartAsker = new LauncherSetting.RestartAsker(this, 0, "pref_drawer_bg_color", "pref_drawer_transition_animation");
		LauncherSetting.resetOnLongPress(this, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mRestartAsker.unregister();
	}
}

package com.model.s.launcher;

import android.preference.Preference;

import com.android.colorpicker.ColorPickerPreference;

/**
 * The drawer background row of the drawer settings: a tap opens the colour picker, whose pick
 * FolderOptionPreferenceListener kind 1 stores and shows in the preview.
 */
final class DrawerSettingListener implements Preference.OnPreferenceClickListener {
	final ABCDrawerPrefActivity owner;

	DrawerSettingListener(ABCDrawerPrefActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		ColorPickerPreference picker = new ColorPickerPreference(owner);
		picker.setKey("pref_drawer_bg_color");
		picker.setTitle(preference.getTitle());
		picker.alphaSliderEnabled = true;
		picker.setColor(android.preference.PreferenceManager.getDefaultSharedPreferences(owner)
				.getInt("pref_drawer_bg_color", 0xCC000000));
		picker.setOnPreferenceChangeListener(new FolderOptionPreferenceListener(this, 1));
		picker.showDialog();
		return true;
	}
}

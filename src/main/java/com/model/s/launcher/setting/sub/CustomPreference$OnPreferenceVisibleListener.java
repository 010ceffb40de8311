package com.model.s.launcher.setting.sub;

/** Told when a preference's row is shown, so it can fill in its widget. */
public interface CustomPreference$OnPreferenceVisibleListener {
	void onPreferenceVisible();
}

package com.model.s.launcher.setting.sub;

/** Told when a switch preference's view has been bound, so its host can start using it. */
public interface CustomSwitchPreference$OnBindViewListener {
	void ready();
}

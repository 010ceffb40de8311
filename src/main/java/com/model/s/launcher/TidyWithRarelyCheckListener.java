/*
 * Saves the checked state of any watched compound button under tidy_icon_with_rarely and copies
 * the same state onto tidyIconWithRarely.
 */
package com.model.s.launcher;

import android.net.Uri;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.model.s.launcher.setting.data.SettingData;

import prefs.PrefsHelper;

final class TidyWithRarelyCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CheckBox tidyIconWithRarely;
	final Launcher owner;

	public TidyWithRarelyCheckListener(Launcher launcher,CheckBox tidyIconWithRarely) {
		this.owner = launcher;
		this.tidyIconWithRarely = tidyIconWithRarely;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {

		Uri localUri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
		Launcher localLauncher1 = owner;
		PrefsHelper.getInstance(localLauncher1).putBoolean(PrefsHelper.getPrefsName(localLauncher1),"tidy_icon_with_rarely", isChecked);
		// CompoundButton does not fire again when set to the value it already has, so this does
		// not loop when tidyIconWithRarely is the button that changed.
		tidyIconWithRarely.setChecked(isChecked);
	}
}

/*
 * Answers preference changes for several owners by an action code fixed at construction; the
 * return value tells the preference framework whether to keep the new value. Action 0 is attached
 * by FolderOptionClickListener's folder color picker and reaches the folder through owner.owner;
 * it stores the background and preview color and, for folder styles other than S10 and iOS, a
 * label color picked for contrast. Actions 1 and 2 write drawer color and transition animation
 * through PrefsHelper. Any other code can veto the change.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import androidx.core.graphics.ColorUtils;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;

import guard.ClickTimeStore;
import prefs.PrefsHelper;

final class FolderOptionPreferenceListener implements Preference.OnPreferenceChangeListener {
	public final int action;
	final Object owner;

	public FolderOptionPreferenceListener(Object object, int action) {
		this.action = action;
		this.owner = object;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean allowed = true;
		switch (this.action) {
			case 0: {
				int currentColor = SettingData.getFolderBackgroundColor(((Folder) ((FolderOptionClickListener) this.owner).owner).getContext());
				Integer color = (Integer) newValue;
				// Nothing is written when the color is unchanged, and true is returned either way.
				if (currentColor != color.intValue()) {
					SettingData.setFolderBackgroundColor(((Folder) ((FolderOptionClickListener) this.owner).owner).getContext(), color);
					SettingData.setFolderPreviewBackgroundColor(((Folder) ((FolderOptionClickListener) this.owner).owner).getContext(), color);
					if (!Folder.IS_S10_FOLDER && !Folder.IS_IOS_FOLDER) {
						// ColorUtils.calculateContrast rejects a translucent background, so the
						// alpha is forced to 255 and a translucent color is judged as its solid
						// form.
						int opaqueColor = ColorUtils.setAlphaComponent(color, 255);
						// pick white or black labels, whichever contrasts more with the background
						int labelColor;
						// -1 is white and -16777216 is black; on a tie, black is chosen.
						if ((float) ColorUtils.calculateContrast(-1, opaqueColor) > (float) ColorUtils.calculateContrast(-16777216, opaqueColor)) {
							labelColor = -1;
						} else {
							labelColor = -16777216;
						}

						SettingData.setFolderIconLabelColor(((Folder) ((FolderOptionClickListener) this.owner).owner).getContext(), labelColor);
					}
				}

				return true;
			}
			case 1: {
				ABCDrawerPrefActivity drawerActivity = ((DrawerSettingListener) this.owner).owner;
				Integer color = (Integer) newValue;
				Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
				// The int color is stored under pref_drawer_bg_color in the app's named
				// preferences.
				PrefsHelper.getInstance(drawerActivity).putInt(color.intValue(), PrefsHelper.getPrefsName(drawerActivity), "pref_drawer_bg_color");
				// The preview is refreshed only when the drawer screen has one; otherwise only the
				// stored value changes.
				if (ABCDrawerPrefActivity.getColorPreview(drawerActivity) != null) {
					ABCDrawerPrefActivity.getColorPreview(drawerActivity).setmPreviewColor(color);
					ABCDrawerPrefActivity.getColorPreview(drawerActivity).refreshPreviewColor();
				}

				return true;
			}
			case 2: {
				String animation = (String) newValue;
				Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
				ABCDrawerPrefActivity drawerActivity = (ABCDrawerPrefActivity) this.owner;
				PrefsHelper.getInstance(drawerActivity).putString(PrefsHelper.getPrefsName(drawerActivity), "pref_drawer_transition_animation", animation);
				return true;
			}
			default: {
				CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
				Context context = (Context) this.owner;
				// With features unlocked the change is always accepted; otherwise it is accepted
				// only when the customize guard does not block, and returning false keeps the old
				// value.
				return !AppUtil.isFeatureUnlock(context) ? !ClickTimeStore.isCustomizeBlocked((Activity) context) : allowed;
			}
		}
	}
}

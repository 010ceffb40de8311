/*
 * Handles preference changes for several launcher settings chosen by an action code fixed at
 * construction; the return value tells the preference framework whether to store the new value.
 * Action 0 is installed by FolderSettingsListener's color picker and reaches the folder through
 * owner.owner to save background, preview and contrasting label colors. Other actions enable or
 * disable a dependent preference, adjust the dock margin, write the search page style, or reset
 * the launcher. The search style branch saves its own mapped value and returns false, so the
 * framework never stores the raw choice.
 */
package com.model.s.launcher;

import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.graphics.ColorUtils;

import com.model.s.launcher.setting.data.SettingData;

import helper.StringHelper;
import prefs.PrefsHelper;

final class FolderSettingsPreferenceListener implements Preference.OnPreferenceChangeListener {
    public final int action;
    final Object owner;

    public FolderSettingsPreferenceListener(Object object, int action) {
        this.action = action;
        this.owner = object;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        Object target = owner;
        switch (action) {
            case 0: {
                int currentColor = SettingData.getFolderBackgroundColor(((Folder) ((FolderSettingsListener) this.owner).owner).getContext());
                Integer color = (Integer) newValue;
                // An unchanged color writes nothing, but true is still returned.
                if (currentColor != color.intValue()) {
                    SettingData.setFolderBackgroundColor(((Folder) ((FolderSettingsListener) this.owner).owner).getContext(), color);
                    SettingData.setFolderPreviewBackgroundColor(((Folder) ((FolderSettingsListener) this.owner).owner).getContext(), color);
                    if (!Folder.IS_S10_FOLDER && !Folder.IS_IOS_FOLDER) {
                        int labelColor = color;
                        // calculateContrast needs an opaque background, so the alpha is forced to
                        // 255 before comparing white (-1) with black (-16777216).
                        labelColor = ColorUtils.setAlphaComponent(labelColor, 255);
                        // pick white or black labels, whichever contrasts more with the background
                        boolean whiteContrastsMore;
                        if ((float) ColorUtils.calculateContrast(-1, labelColor) > (float) ColorUtils.calculateContrast(-16777216, labelColor)) {
                            whiteContrastsMore = true;
                        } else {
                            whiteContrastsMore = false;
                        }

                        if (whiteContrastsMore) {
                            labelColor = -1;
                        } else {
                            labelColor = -16777216;
                        }

                        SettingData.setFolderIconLabelColor(((Folder) ((FolderSettingsListener) this.owner).owner).getContext(), Integer.valueOf(labelColor));
                        StringHelper.checkValue(newValue);
                    }
                }

                return true;
            }
            case 1: {
                // Only the value clip disables the dependent preference; any other value enables
                // it, and a missing dependent preference is skipped.
                boolean isClip = TextUtils.equals(String.valueOf(newValue), "clip");
                LauncherSetting setting = (LauncherSetting) target;
                if (isClip) {
                    if (LauncherSetting.getDependentPreference(setting) != null) {
                        LauncherSetting.getDependentPreference(setting).setEnabled(false);
                    }
                } else if (LauncherSetting.getDependentPreference(setting) != null) {
                    LauncherSetting.getDependentPreference(setting).setEnabled(true);
                }

                return true;
            }
            case 2: {
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                // newValue must be a numeric string, or parseInt throws NumberFormatException.
                int dockColumns = Integer.parseInt((String) newValue);
                // Seven or more dock columns set pref_dock_width_margin to "0" in the default
                // shared preferences; for example 6 leaves the margin as it was.
                if (dockColumns >= 7) {
                    Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
                    PreferenceManager.getDefaultSharedPreferences((LauncherSetting) target).edit()
                            .putString("pref_dock_width_margin", "0").apply();
                }

                return true;
            }
            case 3: {
                CharSequence style = (CharSequence) newValue;
                // Each style maps to a page value, for example enhanced_search_style to
                // enhanced_search_page; an unknown style writes nothing.
                boolean isEnhanced = TextUtils.equals(style, "enhanced_search_style");
                LauncherSetting setting = (LauncherSetting) target;
                Object helper;
                if (isEnhanced) {
                    Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
                    helper = PrefsHelper.getInstance(setting);
                    String prefsName = PrefsHelper.getPrefsName(setting);
                    ((PrefsHelper) helper).putString(prefsName, "pref_search_page_style", "enhanced_search_page");
                    // false keeps the framework from storing the style value itself, since the
                    // page value was already written above.
                    return false;
                } else if (TextUtils.equals(style, "native_search_style")) {
                    Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
                    helper = PrefsHelper.getInstance(setting);
                    String prefsName = PrefsHelper.getPrefsName(setting);
                    ((PrefsHelper) helper).putString(prefsName, "pref_search_page_style", "native_search_page");
                    return false;
                } else {
                    boolean isGoogle = TextUtils.equals(style, "google_search_style");
                    if (!isGoogle) {
                        return false;
                    }

                    Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
                    helper = PrefsHelper.getInstance(setting);
                    String prefsName = PrefsHelper.getPrefsName(setting);
                    ((PrefsHelper) helper).putString(prefsName, "pref_search_page_style", "google_search_page");
                    return false;
                }
            }
            default: {
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                // Any other code resets the settings, then runs makeDefaultLauncherPre, and
                // accepts the change.
                LauncherSetting.reset((LauncherSetting) target, true);
                LauncherSetting.makeDefaultLauncherPre((LauncherSetting) target);
                return true;
            }
        }
    }
}

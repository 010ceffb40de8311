/*
 * Dialog button handler shared by two settings screens, where the action code decides what owner
 * and entries mean. Action 0 confirms the dock gestures dialog: owner is the DockGesturesInfo and
 * entries is the preference split on "::". It rewrites that preference, keeping the other items'
 * groups unchanged and replacing this item's two groups with the current choices. Any other action
 * treats owner as a LauncherSetting and entries as an Activity, and stores a folder grid size
 * chosen from the clicked index.
 */
package com.model.s.launcher;

import a2.StringHelper;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;

import com.model.s.launcher.setting.data.SettingData;

import prefs.PrefsHelper;

import java.util.ArrayList;

final class SettingSaveDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Typed as Object because each action casts them to different classes; a mismatched pair
     * throws ClassCastException in onClick.
     */
    final Object owner;
    final Object entries;

    public SettingSaveDialogClickListener(int action, Object owner, Object entries) {
        this.action = (action);
        this.owner = owner;
        this.entries = entries;
    }

    public final int action;

    /**
     * Appends this item's up group and then its down group, each as id, direction, action, app and
     * shortcut, after the kept groups, then stores the result. Every field ends with "::", and
     * String.split drops the trailing empty string, so the text splits back into groups of five.
     * The enable flag is stored true if it was already raised or if either current direction has a
     * nonzero action.
     */
    private void saveSetPrf(StringBuffer stringBuffer) {
        if(((DockGesturesInfo)owner).upSpinnerSwitch != 0 || ((DockGesturesInfo)owner).downSpinnerSwitch != 0) {
            Launcher.isGuesturesDock = true;
        }

        if(Launcher.isGuesturesDock) {
            Launcher launcher = DockGesturesInfo.getLauncher(((DockGesturesInfo)owner));
            Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
            PrefsHelper.getInstance(launcher).putBoolean(PrefsHelper.getPrefsName(launcher), "pref_dock_app_up_and_down_enable", true);
        }
        else {
            Launcher launcher = DockGesturesInfo.getLauncher(((DockGesturesInfo)owner));
            Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
            PrefsHelper.getInstance(launcher).putBoolean(PrefsHelper.getPrefsName(launcher), "pref_dock_app_up_and_down_enable", false);
        }

        stringBuffer.append(DockGesturesInfo.getInfo(((DockGesturesInfo)owner)).id).append("::");
        stringBuffer.append(3).append("::");
        stringBuffer.append(((DockGesturesInfo)owner).upSpinnerSwitch).append("::");
        stringBuffer.append(((DockGesturesInfo)owner).upLauncherApp).append("::");
        stringBuffer.append(((DockGesturesInfo)owner).upShortcutIntent).append("::");
        stringBuffer.append(DockGesturesInfo.getInfo(((DockGesturesInfo)owner)).id).append("::");
        stringBuffer.append(4).append("::");
        stringBuffer.append(((DockGesturesInfo)owner).downSpinnerSwitch).append("::");
        stringBuffer.append(((DockGesturesInfo)owner).downLauncherApp).append("::");
        stringBuffer.append(((DockGesturesInfo)owner).downShortcutIntent).append("::");
        String value = stringBuffer.toString();
        Launcher launcher = DockGesturesInfo.getLauncher(((DockGesturesInfo)owner));
        PrefsHelper.getInstance(launcher).putString(PrefsHelper.getPrefsName(launcher), "pref_dock_app_up_and_down", value);
    }

    public final void onClick(DialogInterface dialog, int i) {
        switch(action) {
            case 0:
                ItemInfo dockInfo = DockGesturesInfo.getInfo(((DockGesturesInfo)owner));
                String[] savedEntries = (String[])entries;
                if(savedEntries != null) {
                    ArrayList<String> matchedIndices = new ArrayList<String>();
                    String idString = StringHelper.appendToString(new StringBuilder(), "", dockInfo.id);
                    // remember the entries of this item so they are replaced by the new ones
                    for(int index = 0; index < savedEntries.length; index += 5) {
                        if(savedEntries[index].equals(idString)) {
                            if(savedEntries[index + 1].equals("3")) {
                                matchedIndices.add(new StringBuilder().append(index).append("").toString());
                            }
                            else if(savedEntries[index + 1].equals("4")) {
                                matchedIndices.add(new StringBuilder().append(index).append("").toString());
                            }
                        }
                    }

                    StringBuffer buffer = new StringBuffer();
                    // Cleared before the loop; raised again by any other item's group with an action
                    // and by this item's own actions in saveSetPrf.
                    Launcher.isGuesturesDock = false;
                    int index;
                    // For entries "5::3::2::a::s::9::4::0::b::t" and item id 5, offset 0 is
                    // dropped and offset 5 is copied. Its action "0" leaves the flag false, and
                    // saveSetPrf then appends item 5's new groups.
                    for(index = 0; index < savedEntries.length; index += 5) {
                        Boolean modify = false;
                        int j = 0;
                        while(j < matchedIndices.size()) {
                            if(matchedIndices.get(j).equals("" + index)) {
                                modify = true;
                            }

                            ++j;
                        }

                        // The length check skips copying when the array is shorter than one group,
                        // which would otherwise read past the end.
                        if(!modify.booleanValue() && savedEntries.length >= 5) {
                            if(!savedEntries[index + 2].equals("0")) {
                                Launcher.isGuesturesDock = true;
                            }
                            buffer.append(savedEntries[index]).append("::");
                            buffer.append(savedEntries[index + 1]).append("::");
                            buffer.append(savedEntries[index + 2]).append("::");
                            buffer.append(savedEntries[index + 3]).append("::");
                            buffer.append(savedEntries[index + 4]).append("::");
                        }
                    }

                    saveSetPrf(buffer);
                }
                else {
                    // With nothing saved, only this item's two groups are written, and the flag
                    // keeps its earlier value unless a current action is nonzero.
                    saveSetPrf(new StringBuffer());
                }

                Launcher launcher = DockGesturesInfo.getLauncher(((DockGesturesInfo)owner));
                // Same cleanup as DockGesturesInfo.dismissDialog, so the launcher no longer points
                // at the closed helper.
                if(launcher.dockGesturesInfo != null) {
                    launcher.dockGesturesInfo = null;
                }

                dialog.dismiss();
                return;
            default:
                // Maps the clicked index to folder rows: 1 gives 4, 2 gives 5, and any other index
                // gives 3; columns are always 3. For index 1 the prefs get 4 and 3, and the
                // summary reads "4 x 3".
                int rows = 3;
                switch(i) {
                    case 1:
                        rows = 4;
                        break;
                    case 2:
                        rows = 5;
                        break;
                }

                LauncherSetting setting = (LauncherSetting)owner;
                LauncherSetting.getGridSettings(setting).folderNumRows = rows;
                LauncherSetting.getGridSettings(setting).folderNumColumns = 3;
                Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
                Activity activity = (Activity)entries;
                PrefsHelper.getInstance(activity).putInt(rows, PrefsHelper.getPrefsName(activity), "pref_max_folder_grid_row_size");
                PrefsHelper.getInstance(activity).putInt(3, PrefsHelper.getPrefsName(activity), "pref_max_folder_grid_column_size");
                LauncherSetting.getFolderPreference(setting).setSummary(LauncherSetting.getGridSettings(setting).folderNumRows + " x " + LauncherSetting.getGridSettings(setting).folderNumColumns);
                dialog.dismiss();
                return;
        }
    }
}

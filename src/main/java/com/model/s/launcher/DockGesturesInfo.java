/*
 * Builds and shows the dialog in which the user picks a swipe-up and a swipe-down action for one
 * dock or folder item, and holds those choices while the dialog is open. showDockGesturesDialog
 * loads the saved choices from the "pref_dock_app_up_and_down" preference into the public up/down
 * fields and labels each button from them. It then hands the split preference to the confirm
 * listener, which writes the fields back. Click listeners and callers read and change those public
 * fields directly. Calling setRestartDockUporDonw before the next show makes the dialog reuse them
 * instead of reloading the preference.
 */
package com.model.s.launcher;

import a2.StringHelper;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.UIUtil;
import com.model.s10.launcher.R;

import java.net.URISyntaxException;

public final class DockGesturesInfo {
    /**
     * Selected action positions in the action list, one per direction; they are 0 until a saved or
     * chosen action sets them.
     */
    public int upSpinnerSwitch;
    public int downSpinnerSwitch;
    /**
     * App and shortcut details for actions at positions 6 and 7. getUpOrDownText reads them to
     * label the buttons, and the confirm listener saves them exactly as held.
     */
    public String upLauncherApp;
    public String downLauncherApp;
    public String upShortcutIntent;
    public String downShortcutIntent;
    private ArrayAdapter<CharSequence> adapter;
    public Button dockSwipeUpSpinner;
    public Button dockSwipeDownSpinner;
    AlertDialog mAlertDialog;
    private final LayoutInflater layoutInflater;
    private final Launcher mLauncher;
    private final ItemInfo mInfo;
    /**
     * When true, the next showDockGesturesDialog keeps the current field values; the flag is
     * cleared after each show.
     */
    private boolean isRestartDockUporDonw;

    public DockGesturesInfo(Launcher launcher, ItemInfo info) {
        super();
        this.upSpinnerSwitch = 0;
        this.downSpinnerSwitch = 0;
        this.upLauncherApp = null;
        this.downLauncherApp = null;
        this.upShortcutIntent = null;
        this.downShortcutIntent = null;
        this.isRestartDockUporDonw = false;
        this.mLauncher = launcher;
        this.mInfo = info;
        this.layoutInflater = (LayoutInflater) this.mLauncher.getSystemService("layout_inflater");
    }

    /**
     * Clears the launcher's reference to this helper before dismissing, the same cleanup the
     * confirm listener does.
     */
    public static void dismissDialog(DockGesturesInfo gesturesInfo, DialogInterface dialog) {
        Launcher launcher = gesturesInfo.mLauncher;
        if(launcher.dockGesturesInfo != null) {
            launcher.dockGesturesInfo = null;
        }

        dialog.dismiss();
    }

    public static ItemInfo getInfo(DockGesturesInfo gesturesInfo) {
        return gesturesInfo.mInfo;
    }

    public static Launcher getLauncher(DockGesturesInfo gesturesInfo) {
        return gesturesInfo.mLauncher;
    }


    /**
     * Picks the button label for an action position: the app's third field for position 6, the
     * shortcut's name extra for position 7, otherwise the adapter's own entry. Both special cases
     * fall back to the adapter entry when their data is missing or can't be parsed. If that lookup
     * throws IndexOutOfBoundsException after a parse failure, null is returned.
     */
    private CharSequence getUpOrDownText(int position, boolean isUp) {
        String launcherApp;
        String shortcutIntent;
        if(isUp) {
            launcherApp = this.upLauncherApp;
            shortcutIntent = this.upShortcutIntent;
        }
        else {
            launcherApp = this.downLauncherApp;
            shortcutIntent = this.downShortcutIntent;
        }

        if(position == 6) {
            // When UIUtil.initStringData returns null or fewer than three fields, no app name is
            // shown and the adapter entry is used.
            String[] appData = UIUtil.initStringData(launcherApp);
            if(appData != null && appData.length > 2) {
                return appData[2];
            }
            else {
                return this.adapter.getItem(position);
            }
        }
        else if(position == 7) {
            String shortcutName = null;
            try {
                shortcutName = Intent.parseUri(shortcutIntent, 0).getStringExtra("shortcut_extra_name");
                if(shortcutName == null) {
                    return this.adapter.getItem(position);
                }
            }
            catch (URISyntaxException e) {
                try {
                    return this.adapter.getItem(position);
                } catch (IndexOutOfBoundsException ignored) {
                }
            }
            return shortcutName;
        }
        else {
            return this.adapter.getItem(position);
        }
    }

    public final void setDockSwipeDownSpinner(int position) {
        if(this.adapter != null) {
            // Unlike the up button, a null label is set as it is instead of being replaced.
            this.dockSwipeDownSpinner.setText(this.getUpOrDownText(position, false));
        }
    }

    public final void setDockSwipeUpSpinner(int position) {
        if(this.adapter != null) {
            CharSequence text = this.getUpOrDownText(position, true);
            if(text != null) {
                this.dockSwipeUpSpinner.setText(text);
            }
            else {
                // A null label makes the up button show the position-0 label instead, while
                // upSpinnerSwitch keeps its value.
                this.setDockSwipeUpSpinner(0);
            }
        }
    }

    public final void setRestartDockUporDonw() {
        this.isRestartDockUporDonw = true;
    }

    public final void showDockGesturesDialog() {
        LayoutInflater inflater = this.layoutInflater;
        ViewGroup dialogView = (ViewGroup) inflater.inflate(R.layout.dialog_guestures_dock, null);
        TextView upText = (TextView) dialogView.findViewById(R.id.dockSwipeUpText);
        TextView downText = (TextView) dialogView.findViewById(R.id.dockSwipeDownText);
        Launcher lancher = this.mLauncher;
        // In night mode the swipe icons are replaced with their light variants, drawn above each
        // label.
        if(SettingData.getNightModeEnable(lancher)) {
            Drawable dockSwipeUpText = lancher.getResources().getDrawable(R.drawable.destop_guest_ic_swipeup_light);
            Drawable dockSwipeDownText = lancher.getResources().getDrawable(R.drawable.destop_guest_ic_swipedown_light);
            downText.setCompoundDrawablesWithIntrinsicBounds(null, dockSwipeDownText, null, null);
            upText.setCompoundDrawablesWithIntrinsicBounds(null, dockSwipeUpText, null, null);
        }

        MaterialAlertDialogBuilder builder = Utilities.generateMDBuilder(lancher);
        builder.setView(dialogView);
        ItemInfo dockInfo = this.mInfo;
        // Untitled folders and untitled other items get different default titles; an item with a
        // title shows its own title.
        if(dockInfo instanceof FolderInfo && (dockInfo.title == null || dockInfo.title.equals(""))) {
            builder.setTitle(R.string.folder_gestures);
        }
        else if(dockInfo.title == null || dockInfo.title.equals("")) {
            builder.setTitle(R.string.dock_gestures);
        }
        else {
            builder.setTitle(dockInfo.title);
        }

        this.dockSwipeUpSpinner = (Button) dialogView.findViewById(R.id.dockSwipeUpSpinner);
        this.dockSwipeDownSpinner = (Button) dialogView.findViewById(R.id.dockSwipeDownSpinner);
        // The adapter has to exist before any setDock...Spinner call, since both do nothing while
        // it is null.
        this.adapter = ArrayAdapter.createFromResource(lancher, R.array.pref_guesture_action_entries, android.R.layout.simple_spinner_item);
        String savedGestures = PreferenceManager.getDefaultSharedPreferences(lancher).getString("pref_dock_app_up_and_down", null);
        // saved entries come in groups of five: id, direction (3 up, 4 down), action, app, shortcut intent
        String[] entries = savedGestures == null ? null : savedGestures.split("::");
        if(this.isRestartDockUporDonw) {
            this.setDockSwipeUpSpinner(this.upSpinnerSwitch);
            this.setDockSwipeDownSpinner(this.downSpinnerSwitch);
        }
        else {
            // A fresh open starts both directions at action 0, with the "null_string" app text and
            // an intent URI for the Launcher component as the shortcut, so no values carry over
            // from an earlier item.
            this.upSpinnerSwitch = 0;
            this.downSpinnerSwitch = 0;
            this.upLauncherApp = "null_string";
            this.downLauncherApp = "null_string";
            this.upShortcutIntent = new Intent(lancher, Launcher.class).toURI();
            this.downShortcutIntent = new Intent(lancher, Launcher.class).toURI();
            if(entries == null) {
                this.setDockSwipeUpSpinner(0);
                this.setDockSwipeDownSpinner(0);
            }
            else {
                String idString = StringHelper.appendToString(new StringBuilder(), "", dockInfo.id);
                if(idString != null) {
                    // Both buttons are first set to position 0, so a direction with no saved group
                    // keeps the first entry.
                    this.setDockSwipeUpSpinner(0);
                    this.setDockSwipeDownSpinner(0);
                    int i = 0;
                    // Steps through one five-field group at a time and reads up to four fields
                    // past a matching id, so every group has to be complete. For
                    // "12::3::x::a::s::12::4::y::b::t" and item id 12, the first group fills the
                    // up fields and the second fills the down fields. An action string that maps
                    // to -1 becomes 0.
                    while(true) {
                        if(i >= entries.length) {
                            break;
                        }
                        if(entries[i].equals(idString)) {
                            int action = UIUtil.switchGuestureStringToInt(entries[i + 2]);
                            if(action == -1) {
                                action = 0;
                            }

                            if(entries[i + 1].equals("3")) {
                                this.upSpinnerSwitch = action;
                                this.upLauncherApp = entries[i + 3];
                                this.upShortcutIntent = entries[i + 4];
                                this.setDockSwipeUpSpinner(action);
                            }
                            else if(entries[i + 1].equals("4")) {
                                this.downSpinnerSwitch = action;
                                this.downLauncherApp = entries[i + 3];
                                this.downShortcutIntent = entries[i + 4];
                                this.setDockSwipeDownSpinner(action);
                            }
                        }

                        i += 5;
                    }
                }
            }
        }

        // Cleared here so that only the show right after setRestartDockUporDonw reuses the held
        // values.
        this.isRestartDockUporDonw = false;
        // The split entries go to the confirm listener, which drops this item's groups from them
        // and appends the current choices.
        this.dockSwipeUpSpinner.setOnClickListener(new LauncherButtonClickListener(this, 1));
        this.dockSwipeDownSpinner.setOnClickListener(new SetupScreenClickListener(this, 0));
        builder.setNegativeButton(R.string.cancel, new CancelClickListener(this, 2));
        builder.setPositiveButton(R.string.confirm, new SettingSaveDialogClickListener(0, this, entries));
        this.mAlertDialog = builder.create();
        this.mAlertDialog.show();
    }
}

/*
 * Robolectric tests that drive the launcher's dialogs and overlays as a user would, then check the
 * preferences, the favorites table, files on disk and the views. A user step is a long-press for
 * the quick-action popup, a tap on a dialog button, or an answer to an activity the launcher
 * started for a result. The static helpers chain these steps and call TestApps.settle after each
 * one so that posted work has run before the next step or check. Starts for a result must be
 * answered in the order the launcher made them, because answer always takes the next recorded one.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.model.s.launcher.dialog.ChooseAppsLayout;
import com.model.s.launcher.gesture.AppChooserActivity;
import com.model.s10.launcher.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest {
    /**
     * Runs before every test, so a true left in Launcher.isGuesturesDock by an earlier test in the
     * same JVM cannot carry into the next one.
     */
    @Before
    public void freshProcess() {
        // A static of the launcher process: each test runs as a new process.
        Launcher.isGuesturesDock = false;
    }

    /** Long-presses the icon and taps the quick action with this title. */
    static void quickAction(View icon, String title) {
        // The long-press opens the popup, and settle lets it be shown before getLatestPopupWindow
        // reads it.
        icon.performLongClick();
        TestApps.settle();
        // The popup's content view is treated as a flat group whose children are all TextViews; a
        // child of any other type would throw ClassCastException in the loop.
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            // Matches on the exact visible title, and the first matching item is the one clicked.
            if (title.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        // A missing or renamed quick action fails here by name rather than as a null pointer in a
        // later step.
        throw new AssertionError("no quick action " + title);
    }

    static AlertDialog latestDialog() {
        // Casts to the androidx AlertDialog; the folder-grid test opens a platform
        // android.app.AlertDialog and reads it through ShadowAlertDialog instead.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's button; its message runs on the main looper. */
    static void press(AlertDialog dialog, int button) {
        // The button argument is a DialogInterface constant such as BUTTON_POSITIVE.
        dialog.getButton(button).performClick();
        TestApps.settle();
    }

    /** Answers the activity the launcher started for a result, and returns that start. */
    static ShadowActivity.IntentForResult answer(Launcher launcher, Intent result) {
        // Takes the next recorded start for a result. In the crop test, for example, the picker is
        // answered first and then the crop that the picker's result started.
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        // Always answers with RESULT_OK; the cancelled-picker test calls receiveResult itself with
        // RESULT_CANCELED.
        shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK, result);
        TestApps.settle();
        // Returned so the caller can check the intent and the request code the launcher used.
        return started;
    }

    /** Taps the icon in the edit dialog and picks this entry of the icon choices. */
    static void chooseIcon(AlertDialog edit, int choice) {
        // Tapping the icon opens a second, list dialog, so latestDialog in the next line is that
        // list and not the edit dialog.
        edit.findViewById(R.id.info_icon).performClick();
        // The choice is an index into that list; the tests use 1 for a circle crop and 2 for a
        // square crop.
        TestApps.clickItem(latestDialog().getListView(), choice);
    }

    static Cursor favorite(long id) {
        // The row is selected by _id, with the id passed as a bound argument.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherSettings$Favorites.CONTENT_URI,
                null, "_id=?", new String[] {String.valueOf(id)}, null);
        // Fails the test when no row has this id. The caller owns the returned cursor and closes
        // it, as the tests do with try-with-resources.
        assertTrue(c.moveToNext());
        return c;
    }

    @Test
    public void dockSwipeUpOpensTheAppChosenFromTheDockIconsQuickAction() {
        ComponentName phone = TestApps.install("com.example.phone", "Phone", Intent.ACTION_DIAL);
        ComponentName notes = TestApps.install("com.example.notes", "Notes");
        Launcher launcher = HomeScreenTest.start();
        // The dock icon is looked up inside the hotseat layout only, so a desktop icon of the same
        // app is not picked.
        BubbleTextView dockIcon = HomeScreenTest.icons(launcher.mHotseat.getLayout(), new HashMap<>()).get(phone);

        quickAction(dockIcon, launcher.getString(R.string.dock_gestures));
        // Tapping the swipe-up button starts the app chooser for a result, and the next line
        // answers it with Notes.
        latestDialog().findViewById(R.id.dockSwipeUpSpinner).performClick();
        ShadowActivity.IntentForResult chooser = answer(launcher,
                new Intent().setComponent(notes).putExtra(AppChooserActivity.EXTRA_APP_NAME, "Notes"));
        assertEquals(AppChooserActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals(Launcher.REQUEST_DOCK_SWIPE_UP_APP, chooser.requestCode);
        // The button then shows the EXTRA_APP_NAME that came back with the result.
        assertEquals("Notes", ((Button) latestDialog().findViewById(R.id.dockSwipeUpSpinner)).getText().toString());
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(launcher);
        // The preference is one string whose fields are joined by "::". The checks read fields 0
        // to 3 as the swipe-up group, ending in package;class;label, and fields 5 to 8 as a second
        // group for the same icon whose app is "null_string". Field 4 is not checked.
        List<String> saved = Arrays.asList(prefs.getString("pref_dock_app_up_and_down", "").split("::"));
        String id = String.valueOf(((ItemInfo) dockIcon.getTag()).id);
        assertEquals(List.of(id, "3", "6", "com.example.notes;com.example.notes.Main;Notes"), saved.subList(0, 4));
        assertEquals(List.of(id, "4", "0", "null_string"), saved.subList(5, 9));
        assertTrue(prefs.getBoolean("pref_dock_app_up_and_down_enable", false));
        // Confirming clears the launcher's dockGesturesInfo.
        assertNull(launcher.dockGesturesInfo);

        // A swipe up on the dock icon opens Notes.
        shadowOf(launcher).clearNextStartedActivities();
        // The finger goes down at y=100 and up at y=0 in the icon's coordinates, a 100-pixel move
        // upward. The started activities were cleared first, so the check reads the start caused
        // by this swipe and not the chooser start.
        dockIcon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 100, 0));
        dockIcon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 0, 0));
        assertEquals(notes, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void gesturesStayOffWithoutActionsAndAnUnnamedAppShowsTheEntryLabel() {
        ComponentName phone = TestApps.install("com.example.phone", "Phone", Intent.ACTION_DIAL);
        Launcher launcher = HomeScreenTest.start();
        BubbleTextView dockIcon = HomeScreenTest.icons(launcher.mHotseat.getLayout(), new HashMap<>()).get(phone);

        // The second confirm rewrites the groups the first one saved.
        for (int i = 0; i < 2; i++) {
            quickAction(dockIcon, launcher.getString(R.string.dock_gestures));
            press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        }
        // The default passed is true, so the check passes only if a false was actually written
        // when no action was chosen.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("pref_dock_app_up_and_down_enable", true));

        quickAction(dockIcon, launcher.getString(R.string.dock_gestures));
        latestDialog().findViewById(R.id.dockSwipeDownSpinner).performClick();
        // An empty EXTRA_APP_NAME comes back with the chosen app.
        answer(launcher, new Intent().setComponent(phone).putExtra(AppChooserActivity.EXTRA_APP_NAME, ""));
        // The button then shows the entry at index 6 of the action entries instead of the empty
        // name.
        String openApp = launcher.getResources().getStringArray(R.array.pref_guesture_action_entries)[6];
        assertEquals(openApp, ((Button) latestDialog().findViewById(R.id.dockSwipeDownSpinner)).getText().toString());
    }

    @Test
    public void folderGridChosenInTheSettingsIsSavedAndShown() {
        LauncherSetting setting = TestApps.settingsRow(HomeScreenTest.start(), LauncherSetting::getFolderPreference);

        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the grid list is expected to save 4 rows and 3 columns and to show them as
        // "rows x columns" in the summary.
        shadowOf(dialog).clickOnItem(1);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(setting);
        assertEquals(4, prefs.getInt("pref_max_folder_grid_row_size", 0));
        assertEquals(3, prefs.getInt("pref_max_folder_grid_column_size", 0));
        assertEquals("4 x 3", LauncherSetting.getFolderPreference(setting).getSummary().toString());
        // Choosing an item also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void editedLabelAndCroppedIconAreSavedToTheShortcut() {
        ComponentName notes = TestApps.install("com.example.notes", "Notes");
        Launcher launcher = HomeScreenTest.start();
        BubbleTextView icon = HomeScreenTest.icons(launcher.getDragLayer(), new HashMap<>()).get(notes);

        quickAction(icon, launcher.getString(R.string.quickmenu_edit_dialog_title));
        AlertDialog edit = latestDialog();
        ((EditText) edit.findViewById(R.id.info_edit_text)).setText("My notes");
        // Choosing the square crop starts the picker; the next answer returns a picked image, and
        // its result starts the crop.
        chooseIcon(edit, 2); // crop as a square
        answer(launcher, new Intent().setData(Uri.parse("content://media/picker/1")));
        Bitmap cropped = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        // The crop is the second start for a result, and its answer carries the cropped bitmap in
        // the "data" extra.
        ShadowActivity.IntentForResult crop = answer(launcher, new Intent().putExtra("data", cropped));
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Launcher.REQUEST_CROP_ICON, crop.requestCode);
        press(edit, DialogInterface.BUTTON_POSITIVE);

        assertEquals("My notes", icon.getText().toString());
        // The label and the icon are checked in the stored favorites row, not only on the view.
        try (Cursor row = favorite(((ItemInfo) icon.getTag()).id)) {
            assertEquals("My notes", row.getString(row.getColumnIndexOrThrow("title")));
            assertEquals(1, row.getInt(row.getColumnIndexOrThrow("iconType")));
            assertNotNull(row.getBlob(row.getColumnIndexOrThrow("icon")));
        }
        // Besides the database blob, the cropped icon is written as exactly one PNG under the root
        // path, named with the prefix and suffix checked below.
        String[] pngs = new File(LauncherApplication.getRootPath() + "/Launcher/.cropicon").list();
        assertEquals(1, pngs.length);
        assertTrue(pngs[0].startsWith("kklauncher_") && pngs[0].endsWith(".png"));
    }

    @Test
    public void aSquareCropAfterACancelledCircleOneKeepsTheImageSquare() {
        ComponentName notes = TestApps.install("com.example.notes", "Notes");
        Launcher launcher = HomeScreenTest.start();
        quickAction(HomeScreenTest.icons(launcher.getDragLayer(), new HashMap<>()).get(notes),
                launcher.getString(R.string.quickmenu_edit_dialog_title));
        AlertDialog edit = latestDialog();
        chooseIcon(edit, 1); // crop as a circle, but the picker is cancelled
        // The picker is answered directly with RESULT_CANCELED and no data, because answer only
        // sends RESULT_OK.
        Intent cancelled = shadowOf(launcher).getNextStartedActivityForResult().intent;
        shadowOf(launcher).receiveResult(cancelled, Activity.RESULT_CANCELED, null);
        chooseIcon(edit, 2); // crop as a square
        answer(launcher, new Intent().setData(Uri.parse("content://media/picker/1")));
        Bitmap cropped = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        answer(launcher, new Intent().putExtra("data", cropped));

        ImageView shown = edit.findViewById(R.id.info_icon);
        // assertSame shows the dialog holds the very bitmap the crop returned, not a copy reshaped
        // by the cancelled circle choice.
        assertSame(cropped, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        // Backing out ends the editor: a crop that comes back afterwards is dropped.
        chooseIcon(edit, 2);
        // The picker is answered, so a crop is now pending when the edit dialog is cancelled in
        // the next line.
        answer(launcher, new Intent().setData(Uri.parse("content://media/picker/2")));
        edit.cancel();
        TestApps.settle();
        File dir = new File(LauncherApplication.getRootPath() + "/Launcher/.cropicon");
        // The PNG written by the earlier crop is deleted so that the count below sees only files
        // from the late crop.
        for (File png : dir.listFiles()) {
            png.delete();
        }
        answer(launcher, new Intent().putExtra("data", cropped));
        // The crop result that arrives after the cancel writes no file.
        assertEquals(0, dir.list().length);
    }

    @Test
    public void aShortcutWhoseAppIsGoneIsReplacedByTheAppChosenInTheOverlay() {
        ComponentName old = TestApps.install("com.example.old", "Old");
        ComponentName notes = TestApps.install("com.example.notes", "Notes");
        TestApps.install("com.example.gone", "Gone");
        Launcher launcher = HomeScreenTest.start();
        BubbleTextView icon = HomeScreenTest.icons(launcher.getDragLayer(), new HashMap<>()).get(old);
        long id = ((ItemInfo) icon.getTag()).id;
        // Old is removed without a broadcast, so its shortcut stays on the page with an intent
        // that no longer resolves.
        shadowOf(launcher.getPackageManager()).removePackage("com.example.old");
        // Gone is removed while the launcher runs: the overlay no longer offers it.
        shadowOf(launcher.getPackageManager()).removePackage("com.example.gone");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone")));
        TestApps.settle();
        // With activity checking on, starting an activity that no longer exists fails as it would
        // on a device. The tap on the stale shortcut then shows the chooser overlay in the
        // workspace.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        icon.performClick();
        ChooseAppsLayout overlay = null;
        // The last ChooseAppsLayout child wins. If none is found, overlay stays null and the next
        // use throws.
        for (int i = 0; i < launcher.mWorkspace.getChildCount(); i++) {
            if (launcher.mWorkspace.getChildAt(i) instanceof ChooseAppsLayout) {
                overlay = (ChooseAppsLayout) launcher.mWorkspace.getChildAt(i);
            }
        }
        ((CheckBox) overlay.findViewById(R.id.choose_apps_set_default)).setChecked(true);
        ListView list = overlay.findViewById(R.id.choose_apps_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item's toString is compared as the app's label.
            assertNotEquals("Gone", list.getAdapter().getItem(i).toString());
        }
        int position = 0;
        // Walks the list until Notes; if Notes were absent, getItem would run past the end and
        // throw.
        while (!"Notes".equals(list.getAdapter().getItem(position).toString())) {
            position++;
        }
        // The click is sent with the adapter's own view for that position, as a real tap would
        // deliver it.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        TestApps.settle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(notes, started.getComponent());
        // The flags of the started intent must equal this exact value.
        assertEquals(0x10200000, started.getFlags());
        assertEquals(notes, ((ShortcutInfo) icon.getTag()).intent.getComponent());
        // The in-memory model still maps the id to the same ShortcutInfo, so the shortcut was
        // updated in place and not replaced.
        assertSame(icon.getTag(), LauncherModel.sBgDataModel.itemsIdMap.get(id));
        assertEquals("Notes", icon.getText().toString());
        assertNull(overlay.getParent());
        try (Cursor row = favorite(id)) {
            // The stored intent names the new component in its short form.
            assertTrue(row.getString(row.getColumnIndexOrThrow("intent")).contains("com.example.notes/.Main"));
        }
    }
}

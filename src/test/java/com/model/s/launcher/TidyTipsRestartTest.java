/*
 * Robolectric tests that seed the launcher's favorites and workspace-screen providers, start the
 * launcher and check three flows. Tidying from the edit strip dissolves folders, re-sorts apps
 * from page two, adds a page and restarts the process. The add-icon and toolbox tips sit on the
 * grid and act on a tap. The settings button opens a chooser over an extra drag-layer child, and a
 * pending restart recreates the launcher. row inserts one favorites row, app installs a stub app
 * and returns its launch intent, and places reads every row back as a position string keyed by
 * title. Rows must be inserted before HomeScreenTest.start so the launcher loads them.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.model.s.launcher.TestApps.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.model.s10.launcher.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class TidyTipsRestartTest {
    private static final ContentResolver CR = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Folders and widgets get a null intent, and other rows store the intent's URI form. Item type
     * 4 gets a 4x2 span and all others 1x1. Container -100 puts the item on a desktop page;
     * otherwise it is the _id of the folder row holding it.
     */
    private static void row(long id, String title, Intent intent, int itemType, long container, long screen, int x, int y) {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("title", title);
        v.put("intent", intent == null ? null : intent.toUri(0));
        v.put("itemType", itemType);
        v.put("container", container);
        v.put("screen", screen);
        v.put("cellX", x);
        v.put("cellY", y);
        v.put("spanX", itemType == 4 ? 4 : 1);
        v.put("spanY", itemType == 4 ? 2 : 1);
        CR.insert(LauncherSettings$Favorites.CONTENT_URI, v);
    }

    /**
     * The launch intent carries the installed component, the same form that row stores for an app
     * shortcut.
     */
    private static Intent app(String pkg, String label) {
        ComponentName c = TestApps.install(pkg, label);
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(c);
    }

    /** title -> "container screen cellX cellY" of every favorites row. */
    private static HashMap<String, String> places() {
        HashMap<String, String> found = new HashMap<>();
        try (Cursor c = CR.query(LauncherSettings$Favorites.CONTENT_URI, null, null, null, null)) {
            while (c.moveToNext()) {
                found.put(c.getString(c.getColumnIndexOrThrow("title")), c.getLong(c.getColumnIndexOrThrow("container"))
                        + " " + c.getLong(c.getColumnIndexOrThrow("screen")) + " " + c.getInt(c.getColumnIndexOrThrow("cellX"))
                        + " " + c.getInt(c.getColumnIndexOrThrow("cellY")));
            }
        }
        return found;
    }

    @Test
    public void tidyFromTheEditStripDissolvesFoldersSortsFromPageTwoAndRestarts() throws Exception {
        // Screens 0 and 1 get a rank equal to their _id.
        for (int screen = 0; screen < 2; screen++) {
            ContentValues v = new ContentValues();
            v.put("_id", screen);
            v.put("screenRank", screen);
            CR.insert(LauncherSettings$WorkspaceScreens.CONTENT_URI, v);
        }
        row(1, "Zed", app("com.example.zed", "Zed"), 0, -100, 0, 0, 0);
        // Page two: a folder with App 00 and App 01, then App 02..App 20 in reverse name order.
        row(2, "Folder", null, 2, -100, 1, 0, 0);
        // A system widget (itemType 4) at 0,1 4x2 on page two: it keeps its place and its cells.
        row(3, "Clock", null, 4, -100, 1, 0, 1);
        // App 00 and App 01 go into folder 2 at cells 0,0 and 1,0. App i from 02 up goes to page
        // one at cell 21 - i, so App 20 lands at 1,0 and App 02 at cell 19, which is 3,4.
        for (int i = 0; i <= 20; i++) {
            String title = String.format("App %02d", i);
            Intent intent = app("com.example.app" + i, title);
            if (i < 2) {
                row(10 + i, title, intent, 0, 2, 0, i, 0);
            } else {
                row(10 + i, title, intent, 0, -100, 1, (21 - i) % 4, (21 - i) / 4);
            }
        }
        // The counter before the launcher starts; the restart after tidying should raise it by
        // exactly one.
        int flushed = MobclickAgent.killed;
        Launcher launcher = HomeScreenTest.start();
        // App 05 was taken off the pages; it stays in the drawer, and the tidy-up puts it back.
        LauncherModel.deleteItemFromDatabase(launcher, LauncherModel.getItemInfoForPackageName("com.example.app5").get(0));
        TestApps.settle();
        assertFalse(places().containsKey("App 05"));

        launcher.findViewById(R.id.add_button).performClick();
        // Gives the edit strip 200 ms to open before its tidy button is clicked.
        idle(200);
        launcher.findViewById(R.id.edit_mode_tidy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The checkbox is the first child of the dialog's content; ticking it is saved as
        // tidy_icon_with_rarely, checked below.
        CheckBox withRarely = (CheckBox) ((ViewGroup) dialog.findViewById(R.id.material_dialog_content)).getChildAt(0);
        withRarely.performClick();
        dialog.findViewById(R.id.material_dialog_positive).performClick();
        TestApps.settle();
        // The kill comes after asynchronous work, so the shadow process is polled up to 100 times
        // at 50 ms (about 5 s).
        for (int i = 0; i < 100 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            Thread.sleep(50);
        }

        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(flushed + 1, MobclickAgent.killed);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("tidy_icon_with_rarely", false));
        HashMap<String, String> places = places();
        assertFalse(places.containsKey("Folder"));
        assertEquals("-100 0 0 0", places.get("Zed"));
        assertEquals("-100 1 0 1", places.get("Clock"));
        for (int i = 0; i <= 20; i++) {
            // The apps are placed by name on a 4x5 page, skipping the 8 cells of Clock's 4x2 block
            // in rows 1 and 2. App 00..03 take cells 0..3, App 04..11 take cells 12..19, and App
            // 12..20 go to a new page 2 from cell 0. For example, App 04 is at cell 12, which is
            // "-100 1 0 3", and App 15 is at cell 3 on page 2, which is "-100 2 3 0".
            int cell = i < 4 ? i : i < 12 ? i + 8 : i - 12;
            assertEquals("-100 " + (i < 12 ? 1 : 2) + " " + cell % 4 + " " + cell / 4, places.get(String.format("App %02d", i)));
        }
        // The overflow page is a new screen row with _id 2 and rank 2.
        try (Cursor c = CR.query(LauncherSettings$WorkspaceScreens.CONTENT_URI, null, "_id = ?", new String[] {"2"}, null)) {
            assertTrue(c.moveToNext());
            assertEquals(2, c.getInt(c.getColumnIndexOrThrow("screenRank")));
        }
        // The model the desktop shows keeps its first-page items (the tidy-up works on a copy).
        assertTrue(LauncherModel.sBgDataModel.workspaceItems.stream().anyMatch(item -> "Zed".equals(item.title)));
    }

    @Test
    public void tipsPointAtTheAddIconShortcutAndTheToolboxAndATapActsOnThem() {
        // The shortcut in row 0 and the toolbox in column 1: their tips stay on the grid.
        row(1, "Add", new Intent(Intent.ACTION_VIEW, Uri.parse("com.model.s10.launcher://add_app_icon")), 1, -100, 0, 1, 0);
        // The toolbox is a folder row whose title is the toolbox string resource; its _id 2 is
        // used below to find its icon.
        row(2, RuntimeEnvironment.getApplication().getString(R.string.tool_box_widget_title), null, 2, -100, 0, 1, 3);
        // An installed app without an icon is placed at start, which rebinds the pages: the tips come back.
        app("com.example.notes", "Notes");

        Launcher launcher = HomeScreenTest.start();

        // Notes was placed exactly once, even though the pages are bound again.
        assertEquals(1, LauncherModel.getItemInfoForPackageName("com.example.notes").size());
        View addTip = Launcher.getAddIconTipView(launcher);
        assertTrue(addTip.getParent() instanceof ShortcutAndWidgetContainer);
        assertTrue(addTip.isShown());
        assertEquals(0, ((CellLayout.LayoutParams) addTip.getLayoutParams()).cellY);
        // Showing each tip flips its shown flag in the launcher's shared preferences.
        assertFalse(launcher.getSharedPrefs().getBoolean("first_show_add_icon_tip", true));
        assertTrue(launcher.getSharedPrefs().getBoolean(Launcher.TOOLBOX_TIP_SHOWN_KEY, false));
        View toolboxTip = launcher.findViewById(R.id.desktop_toolbox_tip);
        assertSame(Launcher.getToolboxTipView(launcher), toolboxTip);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) toolboxTip.getLayoutParams();
        assertEquals(0, lp.cellX);
        // The tip sits at 0,4, the row just under the toolbox at 1,3.
        assertEquals(4, lp.cellY);
        // An app installed while the Launcher runs rebinds the pages twice: the tips stay on the live pages.
        app("com.example.camera", "Camera");
        HomeScreenTest.packageChanged(Intent.ACTION_PACKAGE_ADDED, "com.example.camera");
        assertTrue(addTip.isShown() && toolboxTip.isShown());

        addTip.performClick();
        // A tap on the add tip removes it from its parent.
        assertNull(addTip.getParent());

        // The toolbox tip passes the tap on to the toolbox folder, which opens.
        FolderIcon toolbox = launcher.mWorkspace.getFolderIconForId(2);
        toolboxTip.performClick();
        // An opened folder is attached to the drag layer.
        assertSame(launcher.getDragLayer(), toolbox.mFolder.getParent());
    }

    @Test
    public void settingsButtonShowsTheChooserOverABlurAndASettingChangeRecreatesTheLauncher() {
        // The controller is kept so the launcher can be paused, resumed and read again after it is
        // recreated.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, HomeScreenTest.HOME).setup().visible();
        TestApps.settle();
        Launcher launcher = controller.get();
        // The drag layer's child count before the chooser; the blur adds one child and takes it
        // away again.
        int layers = launcher.getDragLayer().getChildCount();

        launcher.findViewById(R.id.settings_button).performClick();
        idle(200);
        ShadowActivity.IntentForResult chooser = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(SettingChooseActivity.class.getName(), chooser.intent.getComponent().getClassName());
        // The result comes back through onActivityResult with request code 616.
        assertEquals(616, chooser.requestCode);
        assertEquals(layers + 1, launcher.getDragLayer().getChildCount());
        shadowOf(launcher).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        idle(500);
        // After the OK result and 500 ms, the blur child is gone.
        assertEquals(layers, launcher.getDragLayer().getChildCount());

        // A setting saved "restart to apply"; the launcher comes back to the front.
        Launcher.mNeedRestart = true;
        // Resuming with the static flag set recreates the activity, so the controller holds a new
        // Launcher and the flag is cleared.
        controller.pause().resume();
        TestApps.settle();
        assertNotSame(launcher, controller.get());
        assertFalse(Launcher.mNeedRestart);
    }
}

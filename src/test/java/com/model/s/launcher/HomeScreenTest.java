/*
 * Tests that the launcher places installed apps on the pages, the dock and the drawer, and follows
 * app installs, removals and renames while it runs. start builds the launcher as the home activity
 * and settles it. icons and labels walk a view tree recursively to find the icons on screen, and
 * favorites reads one column of every row of the favorites table. packageChanged sends the package
 * broadcast the launcher listens for, and then settles.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    static final Intent HOME = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);

    static Launcher start() {
        // setup runs create, start and resume; visible attaches the window so isShown and
        // isAttachedToWindow give real answers.
        Launcher launcher = Robolectric.buildActivity(Launcher.class, HOME).setup().visible().get();
        TestApps.settle();
        return launcher;
    }

    /** The icons on screen, by the component each starts. */
    static HashMap<ComponentName, BubbleTextView> icons(ViewGroup group, HashMap<ComponentName, BubbleTextView> found) {
        // Only a BubbleTextView whose tag is a ShortcutInfo is kept, and such a view is not
        // searched further. Two icons that start the same component keep only the last one found.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof BubbleTextView && child.getTag() instanceof ShortcutInfo) {
                found.put(((ShortcutInfo) child.getTag()).intent.getComponent(), (BubbleTextView) child);
            } else if (child instanceof ViewGroup) {
                icons((ViewGroup) child, found);
            }
        }
        return found;
    }

    static List<String> favorites(String column) {
        ArrayList<String> rows = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(LauncherSettings$Favorites.CONTENT_URI, null, null, null, null)) {
            while (c.moveToNext()) {
                // Values are read as strings in the cursor's row order; a null column value stays
                // null in the list.
                rows.add(c.getString(c.getColumnIndexOrThrow(column)));
            }
        }
        return rows;
    }

    @Test
    public void firstRunPlacesInstalledAppsOnPagesAndDockAndATapStartsOne() {
        ComponentName phone = TestApps.install("com.example.phone", "Phone", Intent.ACTION_DIAL);
        ComponentName notes = TestApps.install("com.example.notes", "Notes");
        ComponentName maps = TestApps.install("com.example.maps", "Maps");

        Launcher launcher = start();

        HashMap<ComponentName, BubbleTextView> shown = icons(launcher.getDragLayer(), new HashMap<>());
        assertTrue(shown.keySet().containsAll(List.of(phone, notes, maps)));
        assertEquals(launcher.mHotseat.getLayout().mShortcutsAndWidgets, shown.get(phone).getParent());
        assertTrue(shown.get(notes).isShown());
        List<String> saved = favorites("intent");
        // Exactly one row starts Notes, so no app was added twice.
        assertEquals(1, saved.stream().filter(uri -> uri.contains("com.example.notes")).count());

        shown.get(notes).performClick();
        assertEquals(notes, shadowOf(launcher).getNextStartedActivity().getComponent());

        // The next start shows the same items from the favorites table, and adds none.
        Launcher again = start();
        assertTrue(icons(again.getDragLayer(), new HashMap<>()).keySet().containsAll(List.of(phone, notes, maps)));
        // The same row count after the restart shows the second start added no favorites.
        assertEquals(saved.size(), favorites("intent").size());
    }

    @Test
    public void aSecondActivityOfAnAppOnThePagesIsPlacedAtTheNextStart() {
        TestApps.install("com.example.notes", "Notes");
        start();
        ComponentName journal = new ComponentName("com.example.notes", "com.example.notes.Journal");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The Journal activity is added, with a MAIN and LAUNCHER filter, only after the first
        // start has placed the icons. The local named launcher is that IntentFilter.
        pm.addActivityIfNotPresent(journal);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(journal, launcher);

        Launcher again = start();
        assertTrue(icons(again.getDragLayer(), new HashMap<>()).containsKey(journal));
    }
    /** The apps the drawer shows, by component. */
    private static List<ComponentName> drawer(Launcher launcher) {
        // Every child of every drawer page is assumed to carry an AppInfo tag; any other tag would
        // throw ClassCastException.
        ArrayList<ComponentName> shown = new ArrayList<>();
        for (int page = 0; page < launcher.mAppsCustomizeContent.getPageCount(); page++) {
            ViewGroup icons = ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(page)).mShortcutsAndWidgets;
            for (int i = 0; i < icons.getChildCount(); i++) {
                shown.add(((AppInfo) icons.getChildAt(i).getTag()).componentName);
            }
        }
        return shown;
    }

    static void packageChanged(String action, String pkg) {
        // Sent through the application, so the launcher receives it as a system package broadcast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
        TestApps.settle();
    }

    @Test
    public void appsInstalledOrRemovedWhileTheLauncherRunsReachThePagesAndTheOpenDrawer() {
        ComponentName notes = TestApps.install("com.example.notes", "Notes");
        // A user who agreed to the terms swipes to the second page.
        com.model.s.launcher.setting.data.SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        Launcher launcher = start();
        // The swipe puts the user on page 1, which the rebind checked below has to keep.
        DrawerOverviewTest.swipeToNextPage(launcher);
        launcher.showAllApps(false, true);
        // Notes is looked up in the model before the install, so its screen can be compared with
        // Camera's.
        ItemInfo notesItem = LauncherModel.getItemInfoForPackageName("com.example.notes").get(0);

        ComponentName camera = TestApps.install("com.example.camera", "Camera");
        packageChanged(Intent.ACTION_PACKAGE_ADDED, "com.example.camera");
        assertTrue(icons(launcher.mWorkspace, new HashMap<>()).containsKey(camera));
        // The rebind keeps the page the user was on.
        assertEquals(1, launcher.mWorkspace.getCurrentPage());
        ItemInfo cameraItem = LauncherModel.getItemInfoForPackageName("com.example.camera").get(0);
        // Camera is placed on the same screen as Notes.
        assertEquals(notesItem.screenId, cameraItem.screenId);
        // Camera's cell is recorded before Notes is removed, so the shift back by one can be
        // checked.
        int cameraX = cameraItem.cellX;
        assertTrue(drawer(launcher).contains(camera));

        shadowOf(launcher.getPackageManager()).removePackage("com.example.notes");
        packageChanged(Intent.ACTION_PACKAGE_REMOVED, "com.example.notes");
        assertFalse(icons(launcher.mWorkspace, new HashMap<>()).containsKey(notes));
        assertFalse(drawer(launcher).contains(notes));
        // Notes is checked gone from the workspace, the drawer, the all-apps list, the model and
        // the favorites table; the favorites check skips null intents.
        assertNull(LauncherAppState.getInstance(launcher).getModel().mBgAllAppsList.findActivity(notes));
        assertTrue(LauncherModel.getItemInfoForPackageName("com.example.notes").isEmpty());
        assertTrue(favorites("intent").stream().noneMatch(uri -> uri != null && uri.contains("com.example.notes")));
        // The pages are tidied up-left: the icons after the notes move one cell back.
        assertEquals(cameraX - 1, cameraItem.cellX);
        // The view's layout params show the same cell as the model item.
        assertEquals(cameraX - 1, ((CellLayout.LayoutParams) icons(launcher.mWorkspace, new HashMap<>()).get(camera).getLayoutParams()).cellX);

        // An update renames Camera: its desktop icon and its favorites row take the new label,
        // while a second Camera icon whose label the user set keeps it.
        ShortcutInfo own = new ShortcutInfo(LauncherAppState.getInstance(launcher).getModel().mBgAllAppsList.findActivity(camera));
        // A second Camera shortcut with a label the user set is stored at cell 3,3 on Camera's
        // container and screen.
        own.title = "My camera";
        LauncherModel.addItemToDatabase(launcher, own, cameraItem.container, cameraItem.screenId, 3, 3);
        // Installing the package again under the same component gives the app the label Camera
        // Renamed.
        TestApps.install("com.example.camera", "Camera Renamed");
        packageChanged(Intent.ACTION_PACKAGE_CHANGED, "com.example.camera");
        assertTrue(labels(launcher.mWorkspace, new ArrayList<>()).containsAll(List.of("Camera Renamed", "My camera")));
        assertTrue(favorites("title").containsAll(List.of("Camera Renamed", "My camera")));
    }

    /** The labels of the icons on screen. */
    private static List<String> labels(ViewGroup group, List<String> found) {
        // Unlike icons, this keeps every BubbleTextView whatever its tag, and duplicate labels
        // stay in the list.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof BubbleTextView) {
                found.add(((BubbleTextView) child).getText().toString());
            } else if (child instanceof ViewGroup) {
                labels((ViewGroup) child, found);
            }
        }
        return found;
    }
}

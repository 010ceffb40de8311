/*
 * Tests that the overview's new-folder mode turns the tapped icons into one folder once at least
 * two are picked. The helper containers reads every favorites row, maps each title to its
 * container, and adds the _id of each row with itemType 2 to the caller's list. A tap in this mode
 * picks or unpicks an icon instead of starting its app. The tip's tap either shows a toast or
 * writes the folder to the favorites table and the workspace.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.model.s.launcher.TestApps.idle;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.database.Cursor;
import android.view.View;

import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeLeftoversTest {

    /** The container of each favorites row with this title, and the _id of the folder rows. */
    private static HashMap<String, Long> containers(List<Long> folderIds) {
        // Titles are the keys, so of two rows with the same title only the last one read is kept.
        HashMap<String, Long> found = new HashMap<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(LauncherSettings$Favorites.CONTENT_URI, null, null, null, null)) {
            while (c.moveToNext()) {
                if (c.getInt(c.getColumnIndexOrThrow("itemType")) == 2) {
                    // The list is an output parameter and only grows; the test's second call finds
                    // it still empty from the first call, so a size of 1 means exactly one folder
                    // row.
                    folderIds.add(c.getLong(c.getColumnIndexOrThrow("_id")));
                }
                found.put(c.getString(c.getColumnIndexOrThrow("title")), c.getLong(c.getColumnIndexOrThrow("container")));
            }
        }
        return found;
    }

    @Test
    public void overviewNewFolderPicksTappedIconsAndTheTipMakesTheFolder() {
        ComponentName phone = TestApps.install("com.example.phone", "Phone", android.content.Intent.ACTION_DIAL);
        ComponentName notes = TestApps.install("com.example.notes", "Notes");
        ComponentName maps = TestApps.install("com.example.maps", "Maps");
        Launcher launcher = HomeScreenTest.start();
        HashMap<ComponentName, BubbleTextView> icons = HomeScreenTest.icons(launcher.getDragLayer(), new HashMap<>());
        // Phone is on the dock, so the folder made below mixes a dock icon with a page icon.
        assertEquals(launcher.mHotseat.getLayout().mShortcutsAndWidgets, icons.get(phone).getParent());

        launcher.findViewById(R.id.add_button).performClick();
        // Waits past the overview's scale-animation delay, plus 50 ms, before tapping inside the
        // overview.
        idle(Launcher.SCALE_ANIMATION_DELAYED + 50);
        launcher.findViewById(R.id.edit_mode_folder).performClick();
        View tip = launcher.findViewById(R.id.overview_create_folder_tip);
        assertTrue(tip.isShown());

        // A tap picks an icon instead of starting its app; a second tap drops it again.
        icons.get(maps).performClick();
        // The second tap on Maps unpicks it, leaving only Notes picked.
        icons.get(maps).performClick();
        icons.get(notes).performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // With a single icon picked, the tip shows the need-two-apps toast and writes no folder
        // row.
        tip.performClick();
        assertEquals(launcher.getString(R.string.create_folder_need_two_apps), ShadowToast.getTextOfLatestToast());
        ArrayList<Long> folders = new ArrayList<>();
        containers(folders);
        assertTrue(folders.isEmpty());

        icons.get(phone).performClick();
        tip.performClick();
        TestApps.settle();

        HashMap<String, Long> rows = containers(folders);
        assertEquals(1, folders.size());
        assertEquals(folders.get(0), rows.get("Notes"));
        assertEquals(folders.get(0), rows.get("Phone"));
        assertEquals(LauncherSettings$Favorites.CONTAINER_DESKTOP, (long) rows.get("Maps"));
        // getFolderIconForId takes an int, so the stored long _id is narrowed.
        FolderIcon folderIcon = launcher.mWorkspace.getFolderIconForId(folders.get(0).intValue());
        assertTrue(folderIcon.isShown());
        assertEquals(2, folderIcon.mInfo.contents.size());
        // The two icons moved into the folder are detached from the window, while Maps stays on
        // the page.
        assertFalse(icons.get(notes).isAttachedToWindow());
        assertFalse(icons.get(phone).isAttachedToWindow());
        assertTrue(icons.get(maps).isAttachedToWindow());
    }
}

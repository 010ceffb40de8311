/*
 * Robolectric tests that drive the launcher's drag and drop with touch events and check both the
 * views and the favorites row each item keeps in the content provider. Each test installs test
 * apps, starts the launcher on screen 1 and then lifts icons with a real long press or with
 * performLongClick. It then moves and drops them through the drag layer. Before anything is read
 * back, it settles so the drop animation and the database write have finished. row() joins
 * container, screen, cell and rank into one string, so a change in any column fails with the whole
 * row shown.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.model.s.launcher.TestApps.idle;

import android.content.ComponentName;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DragDropTest {
    /** The first run puts the apps on screen 1 (cells 80x94 from the top left); it is shown. */
    private static Launcher startOnScreen1() {
        // Setup, visible and window focus lay the activity out and let it take touches; settle
        // then waits for the first-run load to place the apps.
        Launcher launcher = Robolectric.buildActivity(Launcher.class, HomeScreenTest.HOME).setup().visible()
                .windowFocusChanged(true).get();
        TestApps.settle();
        // Snapping without animation puts screen 1 in place at once, so the raw coordinates below
        // fall on its cells.
        launcher.mWorkspace.snapToPageImmediately(launcher.mWorkspace.getPageIndexForScreenId(1));
        return launcher;
    }

    private static void touch(Launcher launcher, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Events go to the drag layer rather than to the icon, so a drag started by a long press
        // or long click receives the move and the up.
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Long-clicks the view and drops it at (x, y). */
    private static void drag(Launcher launcher, View view, int x, int y) {
        // The long click starts the drag by itself, so no ACTION_DOWN is sent before the move and
        // up that finish it at (x, y).
        assertTrue(view.performLongClick());
        touch(launcher, MotionEvent.ACTION_MOVE, x, y);
        touch(launcher, MotionEvent.ACTION_UP, x, y);
        TestApps.settle();
        idle(1000);
    }

    /** container,screen,cellX,cellY,rank of the app's favorites row. */
    private static String row(ComponentName app) {
        // The app is matched by its package name anywhere in the stored intent, so each test
        // package must appear in a single row.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherSettings$Favorites.CONTENT_URI,
                new String[] {"container", "screen", "cellX", "cellY", "rank"}, "intent LIKE ?",
                new String[] {"%" + app.getPackageName() + "%"}, null)) {
            c.moveToFirst();
            return c.getString(0) + "," + c.getString(1) + "," + c.getString(2) + "," + c.getString(3) + "," + c.getString(4);
        }
    }

    private static String folderId() {
        // Returns the id of the first row whose itemType is 2; each test here makes only one
        // folder.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherSettings$Favorites.CONTENT_URI,
                new String[] {"_id"}, "itemType = ?", new String[] {"2"}, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void aHeldIconFollowsTheFingerAndDropsOnACellTheDockOrAnotherIcon() {
        ComponentName a = TestApps.install("com.example.a", "A");
        ComponentName b = TestApps.install("com.example.b", "B");
        ComponentName c = TestApps.install("com.example.c", "C");
        ComponentName d = TestApps.install("com.example.d", "D");
        Launcher launcher = startOnScreen1();
        HashMap<ComponentName, BubbleTextView> icons = HomeScreenTest.icons(launcher.getDragLayer(), new HashMap<>());
        // Before any drag, A is at cell (0, 0) of screen 1 with rank 0.
        assertEquals("-100,1,0,0,0", row(a));

        // A held press on A lifts it; the DragView follows the finger; A lands in the empty cell (2, 2).
        touch(launcher, MotionEvent.ACTION_DOWN, 40, 47);
        // Idling past the long-press timeout turns the held press into a drag with no long-click
        // call.
        idle(ViewConfiguration.getLongPressTimeout() + 50);
        assertTrue(launcher.getDragController().isDragging());
        touch(launcher, MotionEvent.ACTION_MOVE, 200, 235);
        idle(1000);
        // The DragView is found as the drag layer's last child.
        DragView dragView = (DragView) launcher.getDragLayer().getChildAt(launcher.getDragLayer().getChildCount() - 1);
        // The translation is the finger's travel, 200 - 40 = 160 and 235 - 47 = 188, so the view
        // keeps its offset from the finger.
        assertEquals(200 - 40, dragView.getTranslationX(), 0f);
        assertEquals(235 - 47, dragView.getTranslationY(), 0f);
        touch(launcher, MotionEvent.ACTION_UP, 200, 235);
        TestApps.settle();
        // With 80x94 cells, (200, 235) gives 200 / 80 = 2 and 235 / 94 = 2, so the cell is (2, 2).
        assertEquals("-100,1,2,2,0", row(a));
        assertNull(dragView.getParent());
        assertSame(icons.get(a), ((CellLayout) launcher.mWorkspace.getPageAt(1)).mShortcutsAndWidgets.getChildAt(2, 2));

        // B goes to the dock's cell 3 (cells 64 px wide from y 374); C onto D makes a folder at D's cell.
        drag(launcher, icons.get(b), 3 * 64 + 32, 422);
        // In the dock row both screen and cellX read 3, and cellY is 0.
        assertEquals("-101,3,3,0,0", row(b));
        assertSame(icons.get(b), launcher.mHotseat.getLayout().mShortcutsAndWidgets.getChildAt(3, 0));

        // The point (3 * 80 + 40, 47) = (280, 47) is the centre of cell (3, 0), where D sits, so C
        // merges with it.
        drag(launcher, icons.get(c), 3 * 80 + 40, 47);
        String folder = folderId();
        // Inside the folder, D takes cellX 0 and rank 0, and C takes cellX 1 and rank 1.
        assertEquals(folder + ",0,0,0,0", row(d));
        assertEquals(folder + ",0,1,0,1", row(c));
        FolderIcon folderIcon = (FolderIcon) ((CellLayout) launcher.mWorkspace.getPageAt(1)).mShortcutsAndWidgets.getChildAt(3, 0);
        assertEquals(2, folderIcon.mInfo.contents.size());
    }

    @Test
    public void aFolderOpensClosesReordersAndLetsAnItemOut() {
        ComponentName a = TestApps.install("com.example.a", "A");
        ComponentName b = TestApps.install("com.example.b", "B");
        Launcher launcher = startOnScreen1();
        HashMap<ComponentName, BubbleTextView> icons = HomeScreenTest.icons(launcher.getDragLayer(), new HashMap<>());
        // A is dropped on the centre of cell (1, 0), which holds B, so the folder appears at (1,
        // 0).
        drag(launcher, icons.get(a), 80 + 40, 47);
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(1);
        FolderIcon folderIcon = (FolderIcon) page.mShortcutsAndWidgets.getChildAt(1, 0);
        Folder folder = folderIcon.mFolder;

        // A tap opens the folder, back closes it and the icon is back in place.
        folderIcon.performClick();
        idle(1000);
        assertTrue(folder.isOpen());
        assertEquals(2, folder.getItemsInReadingOrder().size());
        launcher.onBackPressed();
        idle(1000);
        assertNull(folder.getParent());
        assertEquals(0f, folderIcon.getTranslationX(), 0f);

        // A, at the folder's cell (1, 0), is dropped on B's cell: B makes room.
        folderIcon.performClick();
        idle(1000);
        // As in the first test, the target (B) takes the first folder cell and the dropped icon
        // (A) takes the second.
        View itemA = folder.mContent.mShortcutsAndWidgets.getChildAt(1, 0);
        View itemB = folder.mContent.mShortcutsAndWidgets.getChildAt(0, 0);
        int[] at = new int[2];
        itemB.getLocationInWindow(at);
        assertTrue(itemA.performLongClick());
        // The drop point is 10 px inside B's window location, so it lands on B's folder cell.
        touch(launcher, MotionEvent.ACTION_MOVE, at[0] + 10, at[1] + 10);
        idle(500);
        touch(launcher, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10);
        TestApps.settle();
        // A and B have swapped places: A now has cell 0 and rank 0, and B has cell 1 and rank 1.
        assertEquals(folderId() + ",0,0,0,0", row(a));
        assertEquals(folderId() + ",0,1,0,1", row(b));

        // B leaves the folder, which closes, and lands in the page's cell (3, 3).
        assertTrue(itemB.performLongClick());
        touch(launcher, MotionEvent.ACTION_MOVE, 300, 330);
        idle(1000);
        // Dragging the item out of the folder's bounds closes the folder while the drag is still
        // running.
        assertNull(folder.getParent());
        touch(launcher, MotionEvent.ACTION_UP, 300, 330);
        TestApps.settle();
        // (300, 330) gives 300 / 80 = 3 and 330 / 94 = 3, so the cell is (3, 3); the rank column
        // still reads 1 from the folder.
        assertEquals("-100,1,3,3,1", row(b));
        assertEquals(1, folderIcon.mInfo.contents.size());
        assertEquals(b, ((ShortcutInfo) page.mShortcutsAndWidgets.getChildAt(3, 3).getTag()).intent.getComponent());
    }
}

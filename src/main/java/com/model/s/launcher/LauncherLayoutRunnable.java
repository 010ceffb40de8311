/*
 * Runs one of four launcher actions chosen by mode. They are: posting a ThreadHandoffRunnable
 * (code 5) through Launcher.postTask, finishing item binding, clearing the requested orientation,
 * or, for any other mode, rebuilding the workspace layout from page 1 onward. The rebuild gathers
 * the movable workspace items, breaks collected folders into loose shortcuts, and adds drawer apps
 * not already present. It then sorts everything by app name and writes each item into the next
 * free cell through the content resolver, inserting screens as needed. Finally, a new thread runs
 * RefreshAfterChangeRunnable (code 6).
 */
package com.model.s.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

final class LauncherLayoutRunnable implements Runnable {
    // Selects which of the merged actions this runnable performs.
    public final int mode;
    final Launcher launcher;

    public LauncherLayoutRunnable(Launcher launcher, int mode) {
        this.mode = mode;
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        Launcher launcher = this.launcher;
        switch (mode) {
            case 0:
                Launcher.postTask(launcher, new ThreadHandoffRunnable(this, 5));
                return;
            case 1:
                launcher.onFinishBindingItems();
                return;
            case 2:
                // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, which hands the orientation
                // choice back to the system.
                launcher.setRequestedOrientation(-1);
                return;
            default:
                Uri uri = LauncherSettings$Favorites.CONTENT_URI_NO_NOTIFICATION;
                ContentResolver contentResolver = launcher.getContentResolver();
                // The screen id of page 0 marks the first screen, whose items are left in place.
                long firstScreenId = launcher.mWorkspace.getScreenIdForPageIndex(0);
                int columns = (int) launcher.getDeviceProfile().numColumns;
                int rows = (int) launcher.getDeviceProfile().numRows;
                Launcher.getModel(launcher);
                ArrayList<ItemInfo> workspaceItems = new ArrayList<>(LauncherModel.sBgDataModel.workspaceItems);
                ArrayList folders = new ArrayList<>();
                ArrayList moved = new ArrayList<>();
                ArrayList shortcuts = new ArrayList<>();
                // Walks backwards so removing the current item doesn't shift entries not yet
                // visited. The removals change a copy, not the shared sBgDataModel list.
                for (int index = workspaceItems.size() - 1; index >= 0; index--) {
                    ItemInfo info = workspaceItems.get(index);
                    // Shortcuts from every item, including first-screen items and folder contents,
                    // are gathered only to detect drawer apps that already exist.
                    if (info instanceof ShortcutInfo) {
                        shortcuts.add(info);
                    } else if (info instanceof FolderInfo) {
                        shortcuts.addAll(((FolderInfo) info).contents);
                    }
                    // Items on the first screen or in container -101, and system widgets (itemType
                    // 4), are dropped from the list. Elsewhere only folders are removed, and
                    // non-folder items stay to be laid out again.
                    if (info.screenId != firstScreenId && info.container != -101L && info.itemType != 4) {
                        if (!(info instanceof FolderInfo)) {
                            continue;
                        }
                        // A folder reaching here is collected so that its contents are moved out
                        // and the folder is deleted later; folders on the first screen, in
                        // container -101 or of itemType 4 are removed from the list without being
                        // collected, so they stay as they are.
                        folders.add(info);
                    }
                    workspaceItems.remove(info);
                }
                ArrayList newApps = new ArrayList<>();
                ArrayList duplicates = new ArrayList<>();
                // Every drawer app becomes a candidate shortcut, and candidates that already exist
                // are filtered out next.
                for (AppInfo info : launcher.mDrawerShowApps) {
                    info.getClass();
                    newApps.add(new ShortcutInfo(info));
                }
                for (ItemInfo info : (ArrayList<ItemInfo>) newApps) {
                    Iterator iterator = shortcuts.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            String.valueOf(info.title);
                            break;
                        }
                        ItemInfo existing = (ItemInfo) iterator.next();
                        if (existing instanceof ShortcutInfo) {
                            ShortcutInfo shortcut = (ShortcutInfo) existing;
                            Intent intent = shortcut.intent;
                            // Two shortcuts count as the same app when their intents name equal
                            // components; a gathered shortcut without a component never matches,
                            // and the first match marks the candidate as a duplicate and ends its
                            // scan.
                            if (intent != null && intent.getComponent() != null) {
                                ShortcutInfo newShortcut = (ShortcutInfo) info;
                                if (newShortcut.intent.getComponent() != null
                                        && newShortcut.intent.getComponent().equals(shortcut.intent.getComponent())) {
                                    duplicates.add(info);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Only drawer apps whose component appears in none of the gathered shortcuts
                // remain.
                newApps.removeAll(duplicates);
                newApps.size();
                for (ItemInfo info : (ArrayList<ItemInfo>) newApps) {
                    // Each new app gets container -100 and itemType 0 before it is written to the
                    // database.
                    info.container = -100L;
                    info.itemType = 0;
                    LauncherModel.addItemToDatabase(launcher, info, -100L, 1L, 0, 0);
                }
                for (int index = 0; index < folders.size(); index++) {
                    ItemInfo folder = (ItemInfo) folders.get(index);
                    ArrayList<ShortcutInfo> contents = ((FolderInfo) folder).contents;
                    for (int subIndex = 0; subIndex < contents.size(); subIndex++) {
                        ItemInfo shortcut = contents.get(subIndex);
                        // Folder contents move to container -100, and the folder's own row is then
                        // deleted.
                        shortcut.container = -100L;
                        moved.add(shortcut);
                    }
                    LauncherModel.deleteItemFromDatabase(launcher, folder);
                }
                // moved holds, in order, former folder contents, the remaining workspace items and
                // the new apps; the sort below replaces that order.
                moved.addAll(workspaceItems);
                moved.addAll(newApps);
                // Placement starts on the screen at page index 1, and page tracks that screen's
                // rank so that inserted screens get the ranks that follow it.
                long secondScreenId = launcher.mWorkspace.getScreenIdForPageIndex(1);
                int page = 1;
                // With nothing to place, no screens are added and no rows are updated, but the
                // refresh thread still starts.
                if (moved.size() > 0) {
                    Collections.sort(moved, LauncherModel.getAppNameComparator());
                    int index = 0;
                    for (int subIndex = 0; subIndex < moved.size(); subIndex++) {
                        ItemInfo info = (ItemInfo) moved.get(subIndex);
                        int cellX;
                        int cellY;
                        Cursor cursor;
                        // Find the next free cell, skipping cells occupied by widgets and similar items.
                        while (true) {
                            // Screen capacity is columns*rows, or one row fewer when
                            // IS_IOS_LAUNCHER is set. For example, 4x5 gives 20 or 16 cells. When
                            // a screen is full, a new screen with id previous+1 and its page index
                            // as rank is inserted, and the index resets.
                            if (index >= (Utilities.IS_IOS_LAUNCHER ? (rows - 1) * columns : columns * rows)) {
                                ContentValues values = new ContentValues();
                                long nextScreenId = 1L + secondScreenId;
                                values.put("_id", Long.valueOf(nextScreenId));
                                values.put("screenRank", Integer.valueOf(++page));
                                contentResolver.insert(LauncherSettings$WorkspaceScreens.CONTENT_URI, values);
                                secondScreenId = nextScreenId;
                                index = 0;
                            }
                            // The flat index maps row by row: with 4 columns, index 13 gives cellX
                            // 1 and cellY 3.
                            cellX = index % columns;
                            cellY = index / columns;
                            // Every cell a system widget (itemType 4) covers is taken.
                            cursor = contentResolver.query(uri, null, "screen = ? and itemType = 4 and cellX <= ? and cellX > ? - spanX and cellY <= ? and cellY > ? - spanY",
                                    new String[]{String.valueOf(secondScreenId), String.valueOf(cellX), String.valueOf(cellX),
                                    String.valueOf(cellY), String.valueOf(cellY)}, null);
                            // The query matches a system widget whose span contains the cell,
                            // because cellX <= x and cellX > x - spanX mean x lies in [cellX,
                            // cellX + spanX); a widget at cellX 1 with spanX 2 covers x = 2, since
                            // 1 > 2 - 2 holds.
                            boolean covered = cursor.moveToNext();
                            cursor.close();
                            if (covered) {
                                index++;
                                continue;
                            }
                            cursor = contentResolver.query(uri, null, "screen= ? and cellX = ? and cellY = ?",
                                    new String[]{String.valueOf(secondScreenId), String.valueOf(cellX),
                                    String.valueOf(cellY)}, null);
                            // Only the first row found at the cell is checked: an item of type 5,
                            // 2, -4 or -2 blocks the cell, while an empty cell or one holding any
                            // other type ends the search and receives the item.
                            if (!cursor.moveToNext() || cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != 5
                                    && cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != 2
                                    && cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != -4
                                    && cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != -2) {
                                break;
                            }
                            // The index jumps past the blocking item's width, so a blocker at
                            // index 0 with spanX 2 moves the search on to index 2.
                            index += cursor.getInt(cursor.getColumnIndexOrThrow("spanX"));
                            cursor.close();
                        }
                        ContentValues values = new ContentValues();
                        values.put("screen", Long.valueOf(secondScreenId));
                        values.put("cellX", Integer.valueOf(cellX));
                        values.put("cellY", Integer.valueOf(cellY));
                        long container = info.container;
                        // A container of 0 is not written, which leaves the row's stored container
                        // unchanged.
                        if (container != 0L) {
                            values.put("container", Long.valueOf(container));
                        }
                        // The row is found by the item's id, and only screen, cell and possibly
                        // container are changed.
                        contentResolver.update(uri, values, "_id= ?", new String[]{String.valueOf(info.id)});
                        // This closes the cursor from the cell query, which is still open when the
                        // search loop breaks.
                        cursor.close();
                        // The next item starts looking from the cell after this one.
                        index++;
                    }
                }
                // The refresh runs on a new thread, not on the thread that ran this runnable.
                new Thread(new RefreshAfterChangeRunnable(this, 6)).start();
                return;
        }
    }
}

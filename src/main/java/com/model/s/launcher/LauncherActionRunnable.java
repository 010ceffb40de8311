/*
 * Runs one launcher task chosen by the action code. Code 0 reports the process end to the
 * analytics agent and kills it, and 1 recreates the activity. Code 2 sorts workspace items by name
 * and writes their new positions straight to the favorites provider, not through the in-memory
 * model, then kills the process. Any other code blurs the workspace and opens
 * SettingChooseActivity for a result with request code 616.
 */
package com.model.s.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

final class LauncherActionRunnable implements Runnable {
	public final int action;
	final Launcher owner;

	public LauncherActionRunnable(Launcher launcher, int action) {
		this.action = action;
		this.owner = launcher;
	}

	@Override
	public final void run() {
		Launcher launcher = owner;
		switch (action) {
		case 0:
			MobclickAgent.onKillProcess(launcher.getApplicationContext());
			android.os.Process.killProcess(android.os.Process.myPid());
			return;

		case 1:
			launcher.recreate();
			return;

		case 2: {
			Uri localUri = LauncherSettings$Favorites.CONTENT_URI_NO_NOTIFICATION;
			ContentResolver contentResolver = launcher.getContentResolver();
			// Items on the screen at page index 0 are not moved.
			long firstScreenId = launcher.mWorkspace.getScreenIdForPageIndex(0);
			int numColumns = (int) launcher.getDeviceProfile().numColumns;
			int numRows = (int) launcher.getDeviceProfile().numRows;
			Launcher.prepareIconTidy(launcher);
			ArrayList workspaceItems = LauncherModel.sBgDataModel.workspaceItems;
			// A copy is filtered, so removing entries leaves sBgDataModel.workspaceItems
			// untouched.
			ArrayList items = new ArrayList(workspaceItems);
			ArrayList folders = new ArrayList();
			// Items on the first page and in the hotseat stay where they are; folders are placed first
			for (int n = items.size() - 1; n >= 0; n--) {
				// Going backwards lets entries be removed without skipping any. Example: a folder
				// on page 3 moves to folders, a shortcut on page 3 stays in items, and anything on
				// the first page or with container -101 is dropped.
				ItemInfo info = (ItemInfo) items.get(n);
				if (info.screenId != firstScreenId && info.container != -101L) {
					if (!(info instanceof FolderInfo)) {
						continue;
					}
					folders.add(info);
				}
				// Reached by folders and by kept-in-place items; plain items off the first page
				// skip it through continue.
				items.remove(info);
			}

			Collections.sort(folders, LauncherModel.getAppNameComparator());
			// Placement begins at cell 0 of the screen at page index 1.
			long currentScreenId = launcher.mWorkspace.getScreenIdForPageIndex(1);
			int cellIndex = 0;
			int folderIndex = 0;
			while (folderIndex < folders.size()) {
				ItemInfo info = (ItemInfo) folders.get(folderIndex);
				int cellX;
				int cellY;
				Cursor cursor;
				while (true) {
					// Once the index passes the grid, a screen row with id currentScreenId+1 is
					// inserted and placement restarts at cell 0. With 4 columns and 5 rows, cells
					// 0 to 19 fit and index 20 opens a new screen.
					if (cellIndex >= numColumns * numRows) {
						ContentValues screenValues = new ContentValues();
						long newScreenId = currentScreenId + 1L;
						screenValues.put("_id", Long.valueOf(newScreenId));
						screenValues.put("screenRank", Long.valueOf(currentScreenId));
						contentResolver.insert(LauncherSettings$WorkspaceScreens.CONTENT_URI, screenValues);
						currentScreenId = newScreenId;
						cellIndex = 0;
					}
					// Row-major mapping: with 4 columns, index 6 gives cellX 2 and cellY 1.
					cellX = cellIndex % numColumns;
					cellY = cellIndex / numColumns;
					cursor = contentResolver.query(localUri, null, "screen= ? and cellX = ? and cellY = ?",
							new String[]{String.valueOf(currentScreenId), String.valueOf(cellX),
							String.valueOf(cellY)}, null);
					// Skip cells taken by items of type 5
					if (!cursor.moveToNext() || cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != 5) {
						break;
					}
					// An occupying item of type 5 is stepped over by its width: at index 4 with
					// spanX 2, the search resumes at 6. On the break path the cursor stays open
					// until after the update.
					cellIndex = cursor.getInt(cursor.getColumnIndexOrThrow("spanX")) + cellIndex;
					cursor.close();
				}
				ContentValues values = new ContentValues();
				values.put("screen", Long.valueOf(currentScreenId));
				values.put("cellX", Integer.valueOf(cellX));
				values.put("cellY", Integer.valueOf(cellY));
				contentResolver.update(localUri, values, "_id= ?", new String[]{String.valueOf(info.id)});
				cursor.close();
				folderIndex++;
				// cellIndex carries over into the item loop, so items follow right after the last
				// folder.
				cellIndex++;
			}

			if (items.size() > 0) {
				Collections.sort(items, LauncherModel.getAppNameComparator());
				int itemIndex = 0;
				while (itemIndex < items.size()) {
					ItemInfo info = (ItemInfo) items.get(itemIndex);
					long screenId;
					int cellX;
					int cellY;
					Cursor cursor;
					while (true) {
						if (cellIndex >= numColumns * numRows) {
							ContentValues screenValues = new ContentValues();
							// Unlike the folder loop, the new id goes only into screenId;
							// currentScreenId catches up after a skipped cell or after the item is
							// placed.
							screenId = currentScreenId + 1L;
							screenValues.put("_id", Long.valueOf(screenId));
							screenValues.put("screenRank", Long.valueOf(currentScreenId));
							contentResolver.insert(LauncherSettings$WorkspaceScreens.CONTENT_URI, screenValues);
							cellIndex = 0;
						} else {
							screenId = currentScreenId;
						}
						cellX = cellIndex % numColumns;
						cellY = cellIndex / numColumns;
						cursor = contentResolver.query(localUri, null, "screen= ? and cellX = ? and cellY = ?",
								new String[]{String.valueOf(screenId), String.valueOf(cellX), String.valueOf(cellY)}, null);
						// Skip cells taken by items of the types that are not rearranged
						if (!cursor.moveToNext() || cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != 5
								&& cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != 2
								&& cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != -4
								&& cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != -2) {
							break;
						}
						cellIndex += cursor.getInt(cursor.getColumnIndexOrThrow("spanX"));
						cursor.close();
						currentScreenId = screenId;
					}
					ContentValues values = new ContentValues();
					values.put("screen", Long.valueOf(screenId));
					values.put("cellX", Integer.valueOf(cellX));
					values.put("cellY", Integer.valueOf(cellY));
					long container = info.container;
					// A container of 0 is not written, so such rows keep their stored container
					// value.
					if (container != 0L) {
						values.put("container", Long.valueOf(container));
					}
					contentResolver.update(localUri, values, "_id= ?", new String[]{String.valueOf(info.id)});
					cursor.close();
					cellIndex++;
					itemIndex++;
					currentScreenId = screenId;
				}
			}
			// The process ends only after every folder and item row has been updated.
			MobclickAgent.onKillProcess(launcher);
			android.os.Process.killProcess(android.os.Process.myPid());
			return;
		}
		default:
			launcher.addBlurWorkspace(0);
			Intent localIntent1 = new Intent(launcher,
					SettingChooseActivity.class);
			BitmapDrawable localBitmapDrawable = Launcher.sBackgroundIconBelow;
			launcher.startActivityForResult(localIntent1, 616);
			return;
		}
	}
}

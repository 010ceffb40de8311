package com.model.s.launcher;

import android.content.ContentValues;
import android.content.Intent;

import com.model.s.launcher.compat.UserHandleCompat;

/** An item on the workspace, in the hotseat or in a folder: its row in the favorites table. */
public class ItemInfo {
	public static final int NO_ID = -1;

	/** The id in the database. */
	public long id = NO_ID;
	/** One of the LauncherSettings$Favorites item types (0 application, 1 shortcut, 2 folder, 4 widget...). */
	public int itemType;
	/** -100 desktop, -101 hotseat, or the id of the folder that holds the item. */
	public long container = NO_ID;
	public long screenId = -1;
	public int cellX = -1;
	public int cellY = -1;
	public int spanX = 1;
	public int spanY = 1;
	public int minSpanX = 1;
	public int minSpanY = 1;
	/** Position in a folder or in the hotseat. */
	public int rank = 0;
	public CharSequence title;
	public CharSequence contentDescription;
	public UserHandleCompat user;

	public ItemInfo() {
		user = UserHandleCompat.myUserHandle();
	}

	public ItemInfo(ItemInfo info) {
		copyFrom(info);
	}

	public void copyFrom(ItemInfo info) {
		id = info.id;
		cellX = info.cellX;
		cellY = info.cellY;
		spanX = info.spanX;
		spanY = info.spanY;
		rank = info.rank;
		screenId = info.screenId;
		itemType = info.itemType;
		container = info.container;
		user = info.user;
		contentDescription = info.contentDescription;
	}

	public Intent getIntent() {
		return null;
	}

	/** Writes this item's fields into the values of its database row. */
	public void onAddToDatabase(ContentValues values) {
		values.put("itemType", itemType);
		values.put("container", container);
		values.put("screen", screenId);
		values.put("cellX", cellX);
		values.put("cellY", cellY);
		values.put("spanX", spanX);
		values.put("spanY", spanY);
		values.put("rank", rank);
	}

	/** Releases what the item holds for its view. */
	public void unbind() {
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "(id=" + id + " type=" + itemType + " container=" + container
				+ " screen=" + screenId + " cellX=" + cellX + " cellY=" + cellY + " spanX=" + spanX
				+ " spanY=" + spanY + " title=" + title + ")";
	}
}

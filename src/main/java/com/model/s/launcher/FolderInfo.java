package com.model.s.launcher;

import android.content.ContentValues;

import java.util.ArrayList;

/** A folder on the workspace, in the dock or in the drawer, and the shortcuts it holds. */
public class FolderInfo extends ItemInfo {
	public final ArrayList<ShortcutInfo> contents = new ArrayList<>();
	/** Set for the toolbox folder, which shows the toolbox tip when opened. */
	public boolean isToolboxfolder;

	public FolderInfo() {
		itemType = LauncherSettings$Favorites.ITEM_TYPE_FOLDER;
	}

	public void add(ShortcutInfo item) {
		contents.add(item);
	}

	public void remove(ShortcutInfo item, boolean animate) {
		contents.remove(item);
	}

	public void setTitle(CharSequence title) {
		this.title = title;
	}

	@Override
	public void onAddToDatabase(ContentValues values) {
		super.onAddToDatabase(values);
		values.put("title", title == null ? null : title.toString());
	}
}

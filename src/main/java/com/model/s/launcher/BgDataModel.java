package com.model.s.launcher;

import java.util.ArrayList;
import java.util.HashMap;

/** The items loaded from the favorites table, kept in memory for the workspace. */
public class BgDataModel {
	/** Every item, by id. */
	public final HashMap<Long, ItemInfo> itemsIdMap = new HashMap<>();
	/** Items placed directly on the workspace or in the dock. */
	public final ArrayList<ItemInfo> workspaceItems = new ArrayList<>();
	/** Folders, by id. */
	public final HashMap<Long, FolderInfo> folders = new HashMap<>();
	/** Page ids in screen order. */
	public final ArrayList<Long> workspaceScreens = new ArrayList<>();

	public synchronized void clear() {
		itemsIdMap.clear();
		workspaceItems.clear();
		folders.clear();
		workspaceScreens.clear();
	}

	public synchronized void addItem(ItemInfo item) {
		itemsIdMap.put(item.id, item);
		if (item instanceof FolderInfo) {
			folders.put(item.id, (FolderInfo) item);
		}
		if (item.container == LauncherSettings$Favorites.CONTAINER_DESKTOP
				|| item.container == LauncherSettings$Favorites.CONTAINER_HOTSEAT) {
			workspaceItems.add(item);
		}
	}

	public synchronized void removeItem(ItemInfo item) {
		itemsIdMap.remove(item.id);
		folders.remove(item.id);
		workspaceItems.remove(item);
	}
}

/*
 * A single boolean test given a folder, an item and a component.
 */
package com.model.s.launcher;

import android.content.ComponentName;

public interface LauncherModel$ItemInfoFilter {
	boolean filterItem(FolderInfo folderInfo, ItemInfo itemInfo, ComponentName componentName);
}

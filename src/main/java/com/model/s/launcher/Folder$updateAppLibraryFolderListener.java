package com.model.s.launcher;

import android.view.View;

import java.util.ArrayList;

/** Told when the items of an app-library folder change order. */
public interface Folder$updateAppLibraryFolderListener {
	void updateAppLibraryFolder(ArrayList<View> itemsInReadingOrder);
}

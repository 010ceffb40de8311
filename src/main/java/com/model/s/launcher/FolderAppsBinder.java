package com.model.s.launcher;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts chosen apps into folders: for each folder id, an AddAppsToFolderTask hands its list of apps
 * to the launcher on the main thread.
 */
public class FolderAppsBinder {
	public final Object launcher;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public FolderAppsBinder(Launcher launcher) {
		this.launcher = launcher;
	}

	/** folderIds.get(i) is a folder id, and appLists.get(i) the apps that go into it. */
	public void bind(ArrayList<Integer> folderIds, ArrayList<List> appLists) {
		for (int i = 0; i < folderIds.size(); i++) {
			mHandler.post(new AddAppsToFolderTask(this, folderIds, i, appLists));
		}
	}
}

package com.model.s.launcher;

import android.widget.Toast;

import com.model.s10.launcher.R;

/** Decides whether the icons picked in overview mode can be made into a new folder. */
public class CreateFolderController {
	private final Launcher mLauncher;

	public CreateFolderController(Launcher launcher) {
		mLauncher = launcher;
	}

	/**
	 * A folder needs at least two icons: the picked ones plus extra more (-1 for none). With
	 * showToast, a refusal is explained.
	 */
	public boolean isEnableCreateFolder(int extra, boolean showToast) {
		int count = mLauncher.mWorkspace.mDragViews.size() + Math.max(0, extra);
		boolean enable = count >= 2;
		if (!enable && showToast) {
			Toast.makeText(mLauncher, R.string.create_folder_need_two_apps, Toast.LENGTH_SHORT).show();
		}
		return enable;
	}
}

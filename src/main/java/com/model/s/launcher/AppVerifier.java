package com.model.s.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * Checks the bound desktop against the installed apps: shortcuts of apps that are no longer
 * installed are taken out of the model and the database.
 */
public class AppVerifier {
	private final Launcher mLauncher;

	public AppVerifier(Launcher launcher) {
		mLauncher = launcher;
	}

	public void verityApplication() {
		final PackageManager pm = mLauncher.getPackageManager();
		final ArrayList<ItemInfo> missing = new ArrayList<>();
		synchronized (LauncherModel.sBgLock) {
			for (ItemInfo info : LauncherModel.sBgDataModel.workspaceItems) {
				if (info.itemType != 0 || !(info instanceof ShortcutInfo)) {
					continue;
				}
				Intent intent = ((ShortcutInfo) info).intent;
				ComponentName component = intent == null ? null : intent.getComponent();
				if (component != null && pm.resolveActivity(new Intent(Intent.ACTION_MAIN).setComponent(component), 0) == null) {
					missing.add(info);
				}
			}
		}
		for (ItemInfo info : missing) {
			LauncherModel.sBgDataModel.removeItem(info);
			LauncherModel.deleteItemFromDatabase(mLauncher, info);
		}
	}
}

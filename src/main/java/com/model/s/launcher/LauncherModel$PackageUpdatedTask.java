package com.model.s.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.model.s.launcher.compat.UserHandleCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Brings the all-apps list up to date after packages were added, changed or removed: a removed
 * app's items leave the workspace and folders, an added app gets an icon on the pages, an updated
 * app's items that still carry its former label take the new one (also in the database), a label
 * the user set stays; then tells
 * the launcher on the main thread (bindAppsUpdated with the apps' shortcuts).
 */
public class LauncherModel$PackageUpdatedTask implements Runnable {
	public static final int OP_ADD = 1;
	public static final int OP_UPDATE = 2;
	public static final int OP_REMOVE = 3;
	public static final int OP_UNAVAILABLE = 4;

	final LauncherModel outer;
	final int mOp;
	final String[] mPackages;
	final UserHandleCompat mUser;
	/** A shortcut for each app of the packages that was removed, added or updated. */
	final ArrayList<ShortcutInfo> mModified = new ArrayList<>();

	public LauncherModel$PackageUpdatedTask(LauncherModel outer, int op, String[] packages, UserHandleCompat user) {
		this.outer = outer;
		this.mOp = op;
		this.mPackages = packages;
		this.mUser = user;
	}

	@Override
	public void run() {
		LauncherAppState app = LauncherModel.getAppContext(outer);
		Context context = app.getContext();
		ArrayList<AppInfo> data = outer.mBgAllAppsList.data;
		ArrayList<AppInfo> added = new ArrayList<>();
		HashMap<ComponentName, CharSequence> formerTitles = new HashMap<>();
		synchronized (LauncherModel.sBgLock) {
			for (String packageName : mPackages) {
				for (Iterator<AppInfo> it = data.iterator(); it.hasNext(); ) {
					AppInfo info = it.next();
					if (info.componentName != null && packageName.equals(info.componentName.getPackageName())) {
						it.remove();
						formerTitles.put(info.componentName, info.title);
						if (mOp == OP_REMOVE || mOp == OP_UNAVAILABLE) {
							mModified.add(info.makeShortcut());
						}
					}
				}
				if (mOp == OP_REMOVE) {
					for (ItemInfo item : LauncherModel.getItemInfoForPackageName(packageName)) {
						FolderInfo folder = LauncherModel.sBgDataModel.folders.get(item.container);
						if (folder != null) {
							folder.remove((ShortcutInfo) item, false);
						}
						LauncherModel.deleteItemFromDatabase(context, item);
					}
				}
				if (mOp == OP_ADD || mOp == OP_UPDATE) {
					Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
					PackageManager pm = context.getPackageManager();
					List<ResolveInfo> activities = pm.queryIntentActivities(main, 0);
					for (ResolveInfo ri : activities) {
						ComponentName component = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
						AppInfo info = new AppInfo(component, ri.loadLabel(pm), mUser, null);
						info.iconBitmap = app.getIconCache().getIcon(info.intent, mUser);
						outer.mBgAllAppsList.add(info);
						mModified.add(info.makeShortcut());
						for (ItemInfo item : LauncherModel.getItemInfoForComponentName(component)) {
							if (!TextUtils.equals(item.title, formerTitles.get(component))) {
								continue;
							}
							item.title = info.title;
							LauncherModel.updateItemInDatabase(context, item);
						}
						if (mOp == OP_ADD && LauncherModel.getItemInfoForComponentName(component).isEmpty()) {
							added.add(info);
						}
					}
				}
			}
		}
		Object callbacks = LauncherModel.getCallbacksRef(outer) != null ? LauncherModel.getCallbacksRef(outer).get() : null;
		outer.addAndBindAddedApps(context, added, callbacks, null);
		LauncherModel.runOnMainThread(outer, new LauncherMainThreadRunnable(2, this, callbacks));
	}
}

package com.model.s.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

import com.model.s.launcher.compat.UserHandleCompat;

/** An app in the all-apps list (drawer). */
public class AppInfo extends ItemInfo {
	/** The intent that starts the app. */
	public Intent intent;
	public Bitmap iconBitmap;
	public ComponentName componentName;
	public long firstInstallTime;
	public int flags = 0;
	/** For an entry of the notification toolbar that is not an app: the tool it stands for. */
	public String toolbarTag;

	public AppInfo() {
		itemType = 0;
	}

	public AppInfo(ComponentName componentName, CharSequence title, UserHandleCompat user, Bitmap icon) {
		this();
		this.componentName = componentName;
		this.title = title;
		this.user = user;
		this.iconBitmap = icon;
		this.intent = makeLaunchIntent(componentName);
	}

	public static Intent makeLaunchIntent(ComponentName componentName) {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(componentName)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	}

	@Override
	public Intent getIntent() {
		return intent;
	}

	public ShortcutInfo makeShortcut() {
		return new ShortcutInfo(this);
	}

	@Override
	public String toString() {
		return "AppInfo(title=" + title + " component=" + componentName + ")";
	}
}

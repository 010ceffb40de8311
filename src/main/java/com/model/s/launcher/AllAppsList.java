/*
 * Keeps apps in insertion order and refuses a second entry for a component already present;
 * lookups are linear scans.
 */
package com.model.s.launcher;

import android.content.ComponentName;

import java.util.ArrayList;

/** The launchable apps installed on the device. */
public class AllAppsList {
	public final ArrayList<AppInfo> data = new ArrayList<>();

	public void add(AppInfo info) {
		// findActivity(null) always returns null, so an info with a null componentName is always
		// added, even repeatedly.
		if (findActivity(info.componentName) == null) {
			data.add(info);
		}
	}

	public void clear() {
		data.clear();
	}

	public AppInfo findActivity(ComponentName componentName) {
		for (AppInfo info : data) {
			if (info.componentName != null && info.componentName.equals(componentName)) {
				return info;
			}
		}
		return null;
	}
}

/*
 * An ItemOperator for drawer items. App icons of packageName get count as their badge, and folders
 * whose id is in folders get a folder badge through BadgeCountOperator.showBadge.
 */
package com.model.s.launcher;

import android.text.TextUtils;
import android.view.View;

import com.model.s.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

/** Sets the badge count on the app drawer's icons of one package. */
final class AppsCustomizeBadgeOperator implements ItemOperator {
	final int count;
	final View host;
	final PackageKey key;
	final String packageName;
	final HashSet folders;

	AppsCustomizeBadgeOperator(int count, View host, PackageKey key, String packageName, HashSet folders) {
		this.count = count;
		this.host = host;
		this.key = key;
		this.packageName = packageName;
		this.folders = folders;
	}

	@Override
	public boolean evaluate(ItemInfo info, View view, View parent) {
		if (info instanceof AppInfo && ((AppInfo) info).componentName != null) {
			// key is a shared, mutable object, so each app visited overwrites its package name.
			key.mPackageName = ((AppInfo) info).componentName.getPackageName();
			if (TextUtils.equals(key.mPackageName, packageName) && view instanceof BubbleTextView) {
				((BubbleTextView) view).setBadgeCount(count);
			}
		} else if (info instanceof FolderInfo && folders.contains(info.id) && view instanceof android.view.ViewGroup) {
			// The folder ids in folders come from BadgeCountOperator's pass.
			BadgeCountOperator.showBadge((android.view.ViewGroup) view, count);
		}
		// Returning false keeps the caller's walk going over every item.
		return false;
	}
}

package com.model.s.launcher;

import android.content.ComponentName;
import android.text.TextUtils;
import android.view.View;

import com.model.s.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

/**
 * Sets the badge count on every desktop, dock and folder icon of one package, and notes the
 * folders that hold such an icon (in folders) for the folder pass.
 */
final class WorkspaceBadgeOperator implements ItemOperator {
	final int count;
	final View host;
	final PackageKey key;
	final String packageName;
	final HashSet folders;

	WorkspaceBadgeOperator(int count, View host, PackageKey key, String packageName, HashSet folders) {
		this.count = count;
		this.host = host;
		this.key = key;
		this.packageName = packageName;
		this.folders = folders;
	}

	@Override
	public boolean evaluate(ItemInfo info, View view, View parent) {
		if (info instanceof ShortcutInfo && ((ShortcutInfo) info).intent != null) {
			ComponentName component = ((ShortcutInfo) info).intent.getComponent();
			key.mPackageName = component == null ? ((ShortcutInfo) info).intent.getPackage() : component.getPackageName();
			if (TextUtils.equals(key.mPackageName, packageName)) {
				if (view instanceof BubbleTextView) {
					((BubbleTextView) view).setBadgeCount(count);
				}
				if (info.container >= 0) {
					folders.add(info.container);
				}
			}
		}
		return false;
	}
}

package com.model.s.launcher;

import android.content.ComponentName;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.model.s.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

/**
 * The folder pass of a badge update: a folder that holds an icon of the package (as noted in
 * folders) shows the count on its own icon. Items of the package seen in this pass are noted too.
 */
final class BadgeCountOperator implements ItemOperator {
	final int count;
	final View host;
	final PackageKey key;
	final String packageName;
	final HashSet folders;

	BadgeCountOperator(int count, View host, PackageKey key, String packageName, HashSet folders) {
		this.count = count;
		this.host = host;
		this.key = key;
		this.packageName = packageName;
		this.folders = folders;
	}

	@Override
	public boolean evaluate(ItemInfo info, View view, View parent) {
		if (info instanceof FolderInfo) {
			if (folders.contains(info.id) && view instanceof ViewGroup) {
				showBadge((ViewGroup) view, count);
			}
			return false;
		}
		ComponentName component = info instanceof ShortcutInfo && ((ShortcutInfo) info).intent != null
				? ((ShortcutInfo) info).intent.getComponent()
				: info instanceof AppInfo ? ((AppInfo) info).componentName : null;
		key.mPackageName = component == null ? null : component.getPackageName();
		if (TextUtils.equals(key.mPackageName, packageName) && info.container >= 0) {
			folders.add(info.container);
		}
		return false;
	}

	/** Shows count in a badge at the top right of a folder icon (0 removes it). */
	static void showBadge(ViewGroup folderView, int count) {
		TextView badge = folderView.findViewWithTag(BadgeCountOperator.class);
		if (badge == null) {
			if (count <= 0) {
				return;
			}
			badge = new TextView(folderView.getContext());
			badge.setTag(BadgeCountOperator.class);
			badge.setTextColor(0xFFFFFFFF);
			badge.setTextSize(11);
			badge.setGravity(Gravity.CENTER);
			android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
			background.setShape(android.graphics.drawable.GradientDrawable.OVAL);
			background.setColor(0xFFFF3B30);
			badge.setBackground(background);
			int size = Utilities.pxFromDp(18, folderView.getResources().getDisplayMetrics());
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
			folderView.addView(badge, lp);
		}
		badge.setText(count > 99 ? "99+" : String.valueOf(count));
		badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}
}

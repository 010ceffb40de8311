package com.model.s.launcher;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

import com.model.s.launcher.compat.UserHandleCompat;

/** An application shortcut or an installed shortcut on the workspace or in a folder. */
public class ShortcutInfo extends ItemInfo {
	/** The intent used to start the shortcut. */
	public Intent intent;
	/** The icon; loaded from the IconCache on first use when not set. */
	public Bitmap mIcon;
	public boolean usingFallbackIcon;

	public ShortcutInfo() {
		itemType = 1;
	}

	/** An app shortcut made from a drawer app. */
	public ShortcutInfo(AppInfo info) {
		super(info);
		title = info.title;
		intent = new Intent(info.intent);
		mIcon = info.iconBitmap;
		itemType = 0;
	}

	public ShortcutInfo(Bitmap icon, UserHandleCompat user, Intent intent) {
		this();
		this.mIcon = icon;
		this.user = user;
		this.intent = intent;
	}

	public void setIcon(Bitmap icon) {
		mIcon = icon;
	}

	public Bitmap getIcon(IconCache iconCache) {
		if (mIcon == null) {
			updateIcon(iconCache);
		}
		return mIcon;
	}

	public void updateIcon(IconCache iconCache) {
		mIcon = iconCache.getIcon(intent, user);
	}

	@Override
	public Intent getIntent() {
		return intent;
	}

	@Override
	public void onAddToDatabase(ContentValues values) {
		super.onAddToDatabase(values);
		values.put("title", title == null ? null : title.toString());
		values.put("intent", intent == null ? null : intent.toUri(0));
	}

	@Override
	public String toString() {
		return "ShortcutInfo(title=" + title + " intent=" + intent + " id=" + id + " type=" + itemType
				+ " container=" + container + " screen=" + screenId + " cellX=" + cellX + " cellY=" + cellY + ")";
	}
}

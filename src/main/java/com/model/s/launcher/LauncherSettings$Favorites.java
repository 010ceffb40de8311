package com.model.s.launcher;

import android.net.Uri;

/** The favorites table: one row per item on the workspace, in the dock or in a folder. */
public final class LauncherSettings$Favorites {
	public static final String TABLE_NAME = "favorites";
	public static final Uri CONTENT_URI = Uri.parse("content://" + LauncherProvider.AUTHORITY + "/" + TABLE_NAME
			+ "?notify=true");
	public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://" + LauncherProvider.AUTHORITY
			+ "/" + TABLE_NAME + "?notify=false");

	public static final int CONTAINER_DESKTOP = -100;
	public static final int CONTAINER_HOTSEAT = -101;

	public static final int ITEM_TYPE_APPLICATION = 0;
	public static final int ITEM_TYPE_SHORTCUT = 1;
	public static final int ITEM_TYPE_FOLDER = 2;
	/** A system app widget (AppWidgetHost); appWidgetId and appWidgetProvider name it. */
	public static final int ITEM_TYPE_APPWIDGET = 4;
	/** One of the launcher's own widgets (LauncherWidgets); appWidgetProvider names its view class. */
	public static final int ITEM_TYPE_LAUNCHER_WIDGET = 5;

	private LauncherSettings$Favorites() {
	}

	public static Uri getContentUri(long id, boolean notify) {
		return Uri.parse("content://" + LauncherProvider.AUTHORITY + "/" + TABLE_NAME + "/" + id + "?notify=" + notify);
	}
}

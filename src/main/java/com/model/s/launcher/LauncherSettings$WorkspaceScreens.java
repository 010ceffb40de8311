package com.model.s.launcher;

import android.net.Uri;

/** The workspaceScreens table: one row per home-screen page, ordered by screenRank. */
public final class LauncherSettings$WorkspaceScreens {
	public static final String TABLE_NAME = "workspaceScreens";
	public static final Uri CONTENT_URI = Uri.parse("content://" + LauncherProvider.AUTHORITY + "/" + TABLE_NAME
			+ "?notify=true");

	private LauncherSettings$WorkspaceScreens() {
	}
}

package com.model.s.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.ContentValues;

/** An app widget on the workspace: its host id, provider and host view. */
public class LauncherAppWidgetInfo extends ItemInfo {
	public static final int NO_ID = -1;

	/** The id the AppWidgetHost gave this widget. */
	public int appWidgetId = NO_ID;
	public ComponentName providerName;
	public int minWidth = -1;
	public int minHeight = -1;
	/** The view that shows the widget; set when it is bound. */
	public AppWidgetHostView hostView = null;

	public LauncherAppWidgetInfo(int appWidgetId, ComponentName providerName) {
		itemType = 4;
		this.appWidgetId = appWidgetId;
		this.providerName = providerName;
		spanX = -1;
		spanY = -1;
	}

	@Override
	public void onAddToDatabase(ContentValues values) {
		super.onAddToDatabase(values);
		values.put("appWidgetId", appWidgetId);
		values.put("appWidgetProvider", providerName == null ? null : providerName.flattenToString());
	}

	@Override
	public void unbind() {
		super.unbind();
		hostView = null;
	}

	@Override
	public String toString() {
		return "AppWidget(id=" + appWidgetId + " provider=" + providerName + ")";
	}
}

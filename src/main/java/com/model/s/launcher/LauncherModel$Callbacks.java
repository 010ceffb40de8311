package com.model.s.launcher;

import android.content.ComponentName;

import java.util.ArrayList;

/** What the model calls on the screen it binds to (the Launcher). */
public interface LauncherModel$Callbacks {
	void bindAppWidget(LauncherAppWidgetInfo item);

	void bindAppsUpdated(ArrayList apps);

	void bindPackagesUpdated(ArrayList widgetsAndShortcuts);

	void bindCommonItems(ArrayList<ComponentName> components);

	void onFinishBindingItems();
}

package com.model.s.launcher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import java.util.ArrayList;

/** The installed widget providers, in label order. */
public class WidgetsModel {
	public final ArrayList<AppWidgetProviderInfo> widgets = new ArrayList<>();

	/** Reads the providers again; call it off the UI thread. */
	public WidgetsModel update(Context context) {
		ArrayList<AppWidgetProviderInfo> providers = new ArrayList<>(
				AppWidgetManager.getInstance(context).getInstalledProviders());
		final android.content.pm.PackageManager pm = context.getPackageManager();
		java.util.Collections.sort(providers, (a, b) -> String.valueOf(a.loadLabel(pm)).compareToIgnoreCase(String.valueOf(b.loadLabel(pm))));
		synchronized (widgets) {
			widgets.clear();
			widgets.addAll(providers);
		}
		return this;
	}
}

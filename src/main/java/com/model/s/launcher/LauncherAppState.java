package com.model.s.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The launcher's process-wide state: the model, the icon cache, the grid and the favorites
 * provider. Created on first use from any context; the Launcher loads the model and binds it.
 */
public class LauncherAppState {
	/** Gives the one instance for a context, as getInstance does. */
	public static final class InstanceHolder {
		public LauncherAppState get(Context context) {
			return getInstance(context);
		}
	}

	public static final InstanceHolder INSTANCE = new InstanceHolder();

	private static LauncherAppState sInstance;
	private static LauncherProvider sLauncherProvider;

	private final Context mContext;
	private final IconCache mIconCache;
	private final LauncherModel mModel;
	private DynamicGrid mDynamicGrid;

	private LauncherAppState(Context context) {
		mContext = context;
		mIconCache = new IconCache(context);
		mModel = new LauncherModel(this, mIconCache);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_LOCALE_CHANGED);
		filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
		context.registerReceiver(mModel, filter);
		// Apps installed, updated or removed while the launcher runs (LauncherModel$PackageUpdatedTask).
		IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		packages.addAction(Intent.ACTION_PACKAGE_CHANGED);
		packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packages.addDataScheme("package");
		context.registerReceiver(mModel, packages);
	}

	public static synchronized LauncherAppState getInstance(Context context) {
		if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
			sInstance = new LauncherAppState(context.getApplicationContext());
		}
		return sInstance;
	}

	public static synchronized LauncherAppState getInstanceNoCreate() {
		return sInstance;
	}

	public Context getContext() {
		return mContext;
	}

	public IconCache getIconCache() {
		return mIconCache;
	}

	public LauncherModel getModel() {
		return mModel;
	}

	public DynamicGrid getDynamicGrid() {
		return mDynamicGrid;
	}

	public DynamicGrid initDynamicGrid(Context context, boolean isLandscape, int minWidthPx, int minHeightPx,
			int widthPx, int heightPx, int availableWidthPx, int availableHeightPx) {
		mDynamicGrid = new DynamicGrid(context, isLandscape, minWidthPx, minHeightPx, widthPx, heightPx,
				availableWidthPx, availableHeightPx);
		return mDynamicGrid;
	}

	static void setLauncherProvider(LauncherProvider provider) {
		sLauncherProvider = provider;
	}

	public static LauncherProvider getLauncherProvider() {
		return sLauncherProvider;
	}
}

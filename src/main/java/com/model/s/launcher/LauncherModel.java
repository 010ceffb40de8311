/*
 * Keeps a shared sBgDataModel of saved items and an all-apps list, served by one worker
 * HandlerThread. startLoader reads the installed launcher activities and then the favorites and
 * screen tables on the worker, marks the model loaded, and binds on the main thread. Package
 * broadcasts become PackageUpdatedTasks posted to the worker. Any other broadcast clears the icon
 * cache and marks the model stale. The add, delete and update helpers change the in-memory model
 * at once but queue the provider call, so memory runs ahead of the database.
 */
package com.model.s.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.model.s.launcher.compat.UserHandleCompat;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * The launcher's in-memory model of the workspace and the installed apps. Items are written to
 * the favorites table on the worker thread; results are handed back on the main thread.
 */
public class LauncherModel extends BroadcastReceiver {
	public static final HandlerThread sWorkerThread = new HandlerThread("launcher-loader",
			Process.THREAD_PRIORITY_BACKGROUND);
	static {
		sWorkerThread.start();
	}
	public static final Handler sWorker = new Handler(sWorkerThread.getLooper());
	/**
	 * In this file it guards mCallbacks, mModelLoaded and mBgAllAppsList, while sBgDataModel's
	 * item collections are guarded by that object's own monitor.
	 */
	public static final Object sBgLock = new Object();
	public static final BgDataModel sBgDataModel = new BgDataModel();

	private final LauncherAppState mApp;
	private final IconCache mIconCache;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	public final AllAppsList mBgAllAppsList = new AllAppsList();
	/**
	 * A weak reference lets the bound Launcher be collected. It stays null until initialize, which
	 * is why callers test the reference before calling get().
	 */
	private WeakReference<Object> mCallbacks;
	private boolean mModelLoaded;

	public LauncherModel(LauncherAppState app, IconCache iconCache) {
		mApp = app;
		mIconCache = iconCache;
	}

	/** Sets the object (the Launcher) that the model binds its results to. */
	public void initialize(Object callbacks) {
		synchronized (sBgLock) {
			mCallbacks = new WeakReference<>(callbacks);
		}
	}

	public static LauncherAppState getAppContext(LauncherModel model) {
		return model.mApp;
	}

	public static WeakReference<Object> getCallbacks(LauncherModel model) {
		return model.mCallbacks;
	}

	/**
	 * Returns the same field as getCallbacks.
	 */
	public static WeakReference<Object> getCallbacksRef(LauncherModel model) {
		return model.mCallbacks;
	}

	public static void runOnMainThread(LauncherModel model, Runnable r) {
		// On the main thread the runnable runs inline before this method returns. From any other
		// thread it is queued behind earlier posts.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			model.mHandler.post(r);
		}
	}

	private static void runOnWorkerThread(Runnable r) {
		// Called from the worker itself, as addAndBindAddedApps does, the provider call happens
		// synchronously.
		if (Looper.myLooper() == sWorkerThread.getLooper()) {
			r.run();
		} else {
			sWorker.post(r);
		}
	}

	/** Loads the installed apps and the saved workspace on the worker thread. */
	public void startLoader() {
		sWorker.post(new Runnable() {
			@Override
			public void run() {
				// Apps are loaded before the workspace, and the loaded flag is set only after both
				// finish.
				loadAllApps();
				loadWorkspace();
				synchronized (sBgLock) {
					mModelLoaded = true;
				}
				runOnMainThread(LauncherModel.this, new Runnable() {
					@Override
					public void run() {
						// If the Launcher has been collected, callbacks is null and nothing is
						// bound.
						Object callbacks = mCallbacks == null ? null : mCallbacks.get();
						if (callbacks instanceof Launcher) {
							Launcher.getWorkspace((Launcher) callbacks).bindItems((Launcher) callbacks);
						}
						if (callbacks instanceof LauncherModel$Callbacks) {
							((LauncherModel$Callbacks) callbacks).onFinishBindingItems();
						}
					}
				});
			}
		});
	}

	private void loadAllApps() {
		Context context = mApp.getContext();
		PackageManager pm = context.getPackageManager();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		UserHandleCompat user = UserHandleCompat.myUserHandle();
		ArrayList<AppInfo> apps = new ArrayList<>();
		// Flags are 0 and the user is the current one, so other profiles' apps are not listed.
		for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
			ComponentName component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
			apps.add(new AppInfo(component, info.loadLabel(pm), user, mIconCache.getIcon(component, null, user)));
		}
		synchronized (sBgLock) {
			// The list is cleared and refilled under one lock, so a reader holding sBgLock never
			// sees it half built.
			mBgAllAppsList.clear();
			for (AppInfo app : apps) {
				mBgAllAppsList.add(app);
			}
		}
	}

	/** Reads the favorites and workspaceScreens tables into sBgDataModel. */
	private void loadWorkspace() {
		ContentResolver cr = mApp.getContext().getContentResolver();
		ArrayList<ItemInfo> items = new ArrayList<>();
		Cursor c = cr.query(LauncherSettings$Favorites.CONTENT_URI_NO_NOTIFICATION, null, null, null, "rank");
		if (c != null) {
			try {
				while (c.moveToNext()) {
					int itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
					ItemInfo item;
					if (itemType == LauncherSettings$Favorites.ITEM_TYPE_FOLDER) {
						item = new FolderInfo();
					} else if (itemType == LauncherSettings$Favorites.ITEM_TYPE_APPLICATION
							|| itemType == LauncherSettings$Favorites.ITEM_TYPE_SHORTCUT) {
						ShortcutInfo shortcut = new ShortcutInfo();
						String uri = c.getString(c.getColumnIndexOrThrow("intent"));
						try {
							// A row whose intent string fails to parse is skipped entirely and
							// never enters the model.
							shortcut.intent = uri == null ? null : Intent.parseUri(uri, 0);
						} catch (java.net.URISyntaxException e) {
							continue;
						}
						if (shortcut.intent != null) {
							shortcut.updateIcon(mIconCache);
						}
						// An icon set in the icon editor (iconType 1) is kept in the row as PNG bytes.
						byte[] icon = c.getInt(c.getColumnIndexOrThrow("iconType")) == 1 ? c.getBlob(c.getColumnIndexOrThrow("icon")) : null;
						if (icon != null) {
							shortcut.setIcon(BitmapFactory.decodeByteArray(icon, 0, icon.length));
						}
						item = shortcut;
					} else if (itemType == LauncherSettings$Favorites.ITEM_TYPE_LAUNCHER_WIDGET) {
						String provider = c.getString(c.getColumnIndexOrThrow("appWidgetProvider"));
						// Launcher widgets get NO_ID. A null provider column gives a null
						// component.
						item = new LauncherAppWidgetInfo(LauncherAppWidgetInfo.NO_ID,
								provider == null ? null : ComponentName.unflattenFromString(provider));
					} else if (itemType == LauncherSettings$Favorites.ITEM_TYPE_APPWIDGET) {
						String provider = c.getString(c.getColumnIndexOrThrow("appWidgetProvider"));
						item = new LauncherAppWidgetInfo(c.getInt(c.getColumnIndexOrThrow("appWidgetId")),
								provider == null ? null : ComponentName.unflattenFromString(provider));
					} else {
						// Row types other than folder, application, shortcut and the two widget
						// kinds are dropped.
						continue;
					}
					item.id = c.getLong(c.getColumnIndexOrThrow("_id"));
					item.itemType = itemType;
					item.title = c.getString(c.getColumnIndexOrThrow("title"));
					item.container = c.getLong(c.getColumnIndexOrThrow("container"));
					item.screenId = c.getLong(c.getColumnIndexOrThrow("screen"));
					item.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
					item.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
					item.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
					item.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
					item.rank = c.getInt(c.getColumnIndexOrThrow("rank"));
					items.add(item);
				}
			} finally {
				c.close();
			}
		}
		ArrayList<Long> screens = new ArrayList<>();
		Cursor sc = cr.query(LauncherSettings$WorkspaceScreens.CONTENT_URI, new String[] {"_id"}, null, null, "screenRank");
		if (sc != null) {
			try {
				while (sc.moveToNext()) {
					screens.add(sc.getLong(0));
				}
			} finally {
				sc.close();
			}
		}
		synchronized (sBgDataModel) {
			// The first pass registers every folder, so the second pass finds a shortcut's folder
			// even when the folder row came later in rank order.
			sBgDataModel.clear();
			for (ItemInfo item : items) {
				sBgDataModel.addItem(item);
			}
			for (ItemInfo item : items) {
				// A shortcut whose container is not a loaded folder id is left out of every
				// folder.
				FolderInfo folder = sBgDataModel.folders.get(item.container);
				if (folder != null && item instanceof ShortcutInfo) {
					folder.add((ShortcutInfo) item);
				}
			}
			// Screen ids are appended in screenRank order.
			sBgDataModel.workspaceScreens.addAll(screens);
		}
	}

	/** Marks the model as stale, so the next load reads everything again. */
	public void resetModelLoad() {
		synchronized (sBgLock) {
			mModelLoaded = false;
		}
	}

	public boolean isModelLoaded() {
		synchronized (sBgLock) {
			return mModelLoaded;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (intent.getData() != null && action != null && action.startsWith("android.intent.action.PACKAGE_")) {
			// A package removed for an update is added again right after: that is the update.
			boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
			// An uninstall gives REMOVED without replacing, which is OP_REMOVE. A fresh install
			// gives ADDED, which is OP_ADD. An upgrade sends REMOVED with replacing, which is
			// skipped, and then ADDED with replacing, which is OP_UPDATE. CHANGED and any other
			// package action also become OP_UPDATE.
			if (!replacing || !Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
				int op = Intent.ACTION_PACKAGE_REMOVED.equals(action) ? LauncherModel$PackageUpdatedTask.OP_REMOVE
						: Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing ? LauncherModel$PackageUpdatedTask.OP_ADD
						: LauncherModel$PackageUpdatedTask.OP_UPDATE;
				// The package name comes from the scheme-specific part of the package: data URI.
				sWorker.post(new LauncherModel$PackageUpdatedTask(this, op,
						new String[] {intent.getData().getSchemeSpecificPart()}, UserHandleCompat.myUserHandle()));
			}
			// Returns for every package action, including a skipped removal, so the icon cache is
			// not cleared on those.
			return;
		}
		// A locale or configuration change makes the cached titles and icons stale.
		mIconCache.clear();
		// Only clears the flag; nothing here starts a new load.
		resetModelLoad();
	}

	/** Sorts by title in the user's locale, then by component. */
	public static Comparator<ItemInfo> getAppNameComparator() {
		// The Collator uses the default locale at the time the comparator is created.
		final Collator collator = Collator.getInstance();
		return new Comparator<ItemInfo>() {
			@Override
			public int compare(ItemInfo a, ItemInfo b) {
				// Null titles compare as empty strings, and trimming makes " Maps" and "Maps"
				// equal.
				String titleA = a.title == null ? "" : a.title.toString().trim();
				String titleB = b.title == null ? "" : b.title.toString().trim();
				int result = collator.compare(titleA, titleB);
				// Equal titles fall back to the component only when both items have one; otherwise
				// they stay equal.
				if (result == 0 && a.getIntent() != null && b.getIntent() != null
						&& a.getIntent().getComponent() != null && b.getIntent().getComponent() != null) {
					result = a.getIntent().getComponent().compareTo(b.getIntent().getComponent());
				}
				return result;
			}
		};
	}

	private static ComponentName componentOf(ItemInfo info) {
		Intent intent = info.getIntent();
		return intent == null ? null : intent.getComponent();
	}

	/** The workspace and folder items that start the given component. */
	public static ArrayList<ItemInfo> getItemInfoForComponentName(ComponentName componentName) {
		ArrayList<ItemInfo> result = new ArrayList<>();
		synchronized (sBgDataModel) {
			// itemsIdMap covers folder contents as well as workspace items.
			for (ItemInfo info : sBgDataModel.itemsIdMap.values()) {
				// componentName must be non-null. Items with no intent or no component never
				// match, because equals(null) is false.
				if (componentName.equals(componentOf(info))) {
					result.add(info);
				}
			}
		}
		return result;
	}

	/** The workspace and folder items that start an activity of the given package. */
	public static ArrayList<ItemInfo> getItemInfoForPackageName(String packageName) {
		ArrayList<ItemInfo> result = new ArrayList<>();
		synchronized (sBgDataModel) {
			for (ItemInfo info : sBgDataModel.itemsIdMap.values()) {
				ComponentName component = componentOf(info);
				if (component != null && component.getPackageName().equals(packageName)) {
					result.add(info);
				}
			}
		}
		return result;
	}

	public static void addItemToDatabase(Context context, final ItemInfo item, long container, long screenId,
			int cellX, int cellY) {
		item.container = container;
		item.cellX = cellX;
		item.cellY = cellY;
		item.screenId = screenId;
		final ContentResolver cr = context.getContentResolver();
		final ContentValues values = new ContentValues();
		LauncherProvider provider = LauncherAppState.getLauncherProvider();
		// With no provider, the item keeps whatever id it already had.
		if (provider != null) {
			item.id = provider.generateNewItemId();
		}
		item.onAddToDatabase(values);
		// _id is written after onAddToDatabase, so it overrides any _id the item put in the
		// values.
		values.put("_id", item.id);
		synchronized (sBgDataModel) {
			// The model sees the item at once. A query issued before the queued insert runs won't
			// find the row.
			sBgDataModel.addItem(item);
		}
		runOnWorkerThread(new Runnable() {
			@Override
			public void run() {
				cr.insert(LauncherSettings$Favorites.CONTENT_URI, values);
			}
		});
	}

	/** Deletes the item; a folder goes with the items still in it (not those moved out, see LauncherLayoutRunnable). */
	public static void deleteItemFromDatabase(Context context, final ItemInfo item) {
		final ContentResolver cr = context.getContentResolver();
		// The children are collected under the lock, so the worker deletes exactly the rows
		// removed from the model.
		final ArrayList<ShortcutInfo> contents = new ArrayList<>();
		synchronized (sBgDataModel) {
			sBgDataModel.removeItem(item);
			if (item instanceof FolderInfo) {
				for (ShortcutInfo child : ((FolderInfo) item).contents) {
					// Only children still pointing at this folder go with it. A child first
					// reparented to -100 keeps both its row and its model entry.
					if (child.container == item.id) {
						sBgDataModel.removeItem(child);
						contents.add(child);
					}
				}
			}
		}
		runOnWorkerThread(new Runnable() {
			@Override
			public void run() {
				cr.delete(LauncherSettings$Favorites.getContentUri(item.id, false), null, null);
				for (ShortcutInfo child : contents) {
					cr.delete(LauncherSettings$Favorites.getContentUri(child.id, false), null, null);
				}
			}
		});
	}

	public static void updateItemInDatabase(Context context, ItemInfo item) {
		ContentValues values = new ContentValues();
		// Every column that onAddToDatabase fills is rewritten, not just the changed ones.
		item.onAddToDatabase(values);
		updateItemInDatabaseHelper(context, values, item);
	}

	public static void updateItemInDatabaseHelper(Context context, final ContentValues values, final ItemInfo item) {
		final ContentResolver cr = context.getContentResolver();
		runOnWorkerThread(new Runnable() {
			@Override
			public void run() {
				cr.update(LauncherSettings$Favorites.getContentUri(item.id, false), values, null, null);
			}
		});
	}

	/**
	 * Puts apps that have no item yet on the workspace: each goes to the first free cell of the
	 * pages after the first, and is written to the database; then the launcher shows them.
	 */
	public void addAndBindAddedApps(final Context context, final ArrayList<? extends ItemInfo> workspaceApps,
			final Object callbacks, final ArrayList<AppInfo> allAppsApps) {
		// An empty or null list returns before anything is posted, so no bind happens.
		if (workspaceApps == null || workspaceApps.isEmpty()) {
			return;
		}
		runOnWorkerThread(new Runnable() {
			@Override
			public void run() {
				// The grid here is a fixed 4 by 5, and the search starts at screen id 1 and only
				// moves up, so screen 0 never receives an app.
				int countX = 4;
				int countY = 5;
				long screenId = 1;
				boolean[][] occupied = occupiedCells(screenId, countX, countY);
				int cell = 0;
				for (ItemInfo app : workspaceApps) {
					while (true) {
						// Cell 20 lies past a 4 by 5 screen, so the search moves to the next
						// screen id and reloads its occupancy. For example, cell 7 is x 3, y 1.
						if (cell >= countX * countY) {
							screenId++;
							occupied = occupiedCells(screenId, countX, countY);
							cell = 0;
						}
						if (!occupied[cell % countX][cell / countX]) {
							break;
						}
						cell++;
					}
					// AppInfo entries are turned into shortcuts, and anything else must already be
					// a ShortcutInfo or the cast throws.
					ShortcutInfo shortcut = app instanceof AppInfo ? ((AppInfo) app).makeShortcut() : (ShortcutInfo) app;
					addItemToDatabase(context, shortcut, LauncherSettings$Favorites.CONTAINER_DESKTOP, screenId,
							cell % countX, cell / countX);
					// occupied is a local snapshot, so the cell is marked here to stop the next
					// app from taking it.
					occupied[cell % countX][cell / countX] = true;
				}
				runOnMainThread(LauncherModel.this, new Runnable() {
					@Override
					public void run() {
						// Only a Launcher is rebound, and nothing is bound if callbacks is null.
						if (callbacks instanceof Launcher) {
							Launcher.getWorkspace((Launcher) callbacks).bindItems((Launcher) callbacks);
						}
					}
				});
			}
		});
	}

	private static boolean[][] occupiedCells(long screenId, int countX, int countY) {
		boolean[][] occupied = new boolean[countX][countY];
		synchronized (sBgDataModel) {
			for (ItemInfo item : sBgDataModel.workspaceItems) {
				// Only desktop items on the requested screen count.
				if (item.container != LauncherSettings$Favorites.CONTAINER_DESKTOP || item.screenId != screenId) {
					continue;
				}
				// Spans are clipped to the grid. A widget at 2,3 spanning 3 by 3 marks x 2 to 3
				// and y 3 to 4, and negative cells are ignored.
				for (int x = item.cellX; x < item.cellX + item.spanX && x < countX; x++) {
					for (int y = item.cellY; y < item.cellY + item.spanY && y < countY; y++) {
						if (x >= 0 && y >= 0) {
							occupied[x][y] = true;
						}
					}
				}
			}
		}
		return occupied;
	}
}

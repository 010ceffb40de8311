/*
 * Keeps the launcher's workspace in a SQLite database of two tables, both created on first open.
 * Each query, insert, delete and update takes its table from the uri's first path segment; a
 * second segment adds an _id condition to the caller's selection. Writes that change rows notify
 * observers of the uri unless it carries notify=false. New item ids come from an in-memory counter
 * seeded once from the largest stored id. A fixed list of common intents is resolved into launcher
 * components, kept in a shared static list or turned into app infos.
 */
package com.model.s.launcher;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

import com.model.s.launcher.compat.UserHandleCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the workspace: the favorites table (items) and the workspaceScreens table (pages). A
 * uri is content://AUTHORITY/table[/id][?notify=false].
 */
public class LauncherProvider extends ContentProvider {
	public static final String AUTHORITY = "com.model.s10.launcher.settings";
	private static final String DATABASE_NAME = "launcher.db";
	private static final int DATABASE_VERSION = 1;

	/** Id of the system folder the launcher creates on first run. */
	public static long S_SYSTEM_FOLDER_ID = -1;
	/** The components of the common apps (phone, messages, browser, camera...) found on the device. */
	public static final ArrayList<ComponentName> mCommonFavorite = new ArrayList<>();

	/**
	 * Order here sets the order of the resolved components; a package reached by more than one
	 * intent is kept once.
	 */
	private static final Intent[] COMMON_INTENTS = {
			new Intent(Intent.ACTION_DIAL),
			new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MESSAGING),
			new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_BROWSER),
			new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
			new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_GALLERY),
			new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CONTACTS),
	};

	private DatabaseHelper mOpenHelper;
	/**
	 * A negative value means the counter has not yet been seeded from the table.
	 */
	private long mMaxItemId = -1;

	private static final class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Rows inserted without appWidgetId or rank get -1 and 0 for them.
			db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT, container INTEGER,"
					+ " screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER, itemType INTEGER,"
					+ " appWidgetId INTEGER NOT NULL DEFAULT -1, appWidgetProvider TEXT, iconType INTEGER, iconPackage TEXT,"
					+ " iconResource TEXT, icon BLOB, rank INTEGER NOT NULL DEFAULT 0, profileId INTEGER DEFAULT 0)");
			db.execSQL("CREATE TABLE workspaceScreens (_id INTEGER PRIMARY KEY, screenRank INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		mOpenHelper = new DatabaseHelper(getContext());
		LauncherAppState.setLauncherProvider(this);
		return true;
	}

	/**
	 * A uri with no path segments throws IndexOutOfBoundsException here, so every uri must name a
	 * table.
	 */
	private static String table(Uri uri) {
		return uri.getPathSegments().get(0);
	}

	private static String where(Uri uri, String selection) {
		List<String> segments = uri.getPathSegments();
		if (segments.size() < 2) {
			return selection;
		}
		String idWhere = "_id=" + ContentUris.parseId(uri);
		return selection == null ? idWhere : idWhere + " AND (" + selection + ")";
	}

	private void notifyChange(Uri uri) {
		// A missing notify parameter or any value other than false still notifies.
		if (!"false".equals(uri.getQueryParameter("notify"))) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = mOpenHelper.getReadableDatabase().query(table(uri), projection, where(uri, selection),
				selectionArgs, null, null, sortOrder);
		// Watching the requested uri lets a later notifyChange on it reach this cursor's
		// observers.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		// favorites gives vnd.android.cursor.dir/favorites, favorites/7 gives
		// vnd.android.cursor.item/favorites.
		return uri.getPathSegments().size() < 2 ? "vnd.android.cursor.dir/" + table(uri)
				: "vnd.android.cursor.item/" + table(uri);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long rowId = mOpenHelper.getWritableDatabase().insert(table(uri), null, values);
		// SQLiteDatabase.insert returns -1 on failure, so no row uri is built and nobody is
		// notified.
		if (rowId < 0) {
			return null;
		}
		notifyChange(uri);
		return ContentUris.withAppendedId(uri, rowId);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = mOpenHelper.getWritableDatabase().delete(table(uri), where(uri, selection), selectionArgs);
		// Calls that match no rows send no notification.
		if (count > 0) {
			notifyChange(uri);
		}
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = mOpenHelper.getWritableDatabase().update(table(uri), values, where(uri, selection), selectionArgs);
		if (count > 0) {
			notifyChange(uri);
		}
		return count;
	}

	/** The next free id of the favorites table; ids handed out but not yet written count as taken. */
	public synchronized long generateNewItemId() {
		// Seeding happens once; if the stored maximum is 57, this call returns 58 and the next 59.
		// On an empty table MAX gives NULL, read as 0, so the first id is 1.
		if (mMaxItemId < 0) {
			Cursor c = mOpenHelper.getReadableDatabase().rawQuery("SELECT MAX(_id) FROM favorites", null);
			try {
				mMaxItemId = c.moveToFirst() ? c.getLong(0) : 0;
			} finally {
				c.close();
			}
		}
		return ++mMaxItemId;
	}

	/** Finds the common apps on this device and keeps their components in mCommonFavorite. */
	public void getCommonComponentName(IconCache iconCache) {
		ArrayList<ComponentName> found = findCommonComponents(getContext());
		// Clearing and refilling under the list's lock lets readers that lock it never see a
		// half-built list.
		synchronized (mCommonFavorite) {
			mCommonFavorite.clear();
			mCommonFavorite.addAll(found);
		}
	}

	private static ArrayList<ComponentName> findCommonComponents(Context context) {
		PackageManager pm = context.getPackageManager();
		ArrayList<ComponentName> result = new ArrayList<>();
		for (Intent intent : COMMON_INTENTS) {
			ResolveInfo resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
			if (resolveInfo == null || resolveInfo.activityInfo == null) {
				continue;
			}
			// Resolve to the app's launcher activity, so that the item starts like an app icon.
			Intent launch = pm.getLaunchIntentForPackage(resolveInfo.activityInfo.packageName);
			// If two intents resolve to the same package, its launch component is added only once.
			if (launch != null && launch.getComponent() != null && !result.contains(launch.getComponent())) {
				result.add(launch.getComponent());
			}
		}
		return result;
	}

	/** The common apps of this device as app infos, with title and icon from the given cache. */
	public static ArrayList<AppInfo> getFavoritedApps(Context context, IconCache iconCache) {
		ArrayList<AppInfo> apps = new ArrayList<>();
		UserHandleCompat user = UserHandleCompat.myUserHandle();
		// Resolves the components afresh instead of reading mCommonFavorite.
		for (ComponentName component : findCommonComponents(context)) {
			ShortcutInfo info = new ShortcutInfo();
			// The temporary ShortcutInfo only carries the cached title and icon into the new
			// AppInfo.
			iconCache.getTitleAndIcon(info, component, null, user, false);
			apps.add(new AppInfo(component, info.title, user, info.mIcon));
		}
		return apps;
	}
}

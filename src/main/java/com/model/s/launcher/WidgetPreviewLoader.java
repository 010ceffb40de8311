package com.model.s.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Makes widget previews and keeps them in a small database, keyed by provider and size. */
public class WidgetPreviewLoader {
	private static final String TABLE = "shortcut_and_widget_previews";

	final Context mContext;
	private final CacheDb mDb;
	/** Bitmaps no longer shown, kept so that a new preview of the same size can reuse one. */
	final Set<Bitmap> mUnusedBitmaps = Collections.newSetFromMap(new WeakHashMap<Bitmap, Boolean>());

	public WidgetPreviewLoader(Context context) {
		mContext = context.getApplicationContext();
		mDb = new CacheDb(mContext);
	}

	/** The package's version code and last update time, which decide whether a stored preview is stale. */
	long[] getPackageVersion(String packageName) {
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(packageName, 0);
			return new long[]{info.versionCode, info.lastUpdateTime};
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	void writeToDb(String key, long[] versions, Bitmap preview) {
		ContentValues values = new ContentValues();
		values.put("componentName", key);
		values.put("version", versions[0]);
		values.put("lastUpdated", versions[1]);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		preview.compress(Bitmap.CompressFormat.PNG, 100, out);
		values.put("preview_bitmap", out.toByteArray());
		mDb.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** The stored preview for key if it was made for these package versions, else null. */
	Bitmap readFromDb(String key, long[] versions) {
		try (Cursor c = mDb.getReadableDatabase().query(TABLE, new String[]{"version", "lastUpdated", "preview_bitmap"},
				"componentName = ?", new String[]{key}, null, null, null)) {
			if (c.moveToNext() && versions != null && c.getLong(0) == versions[0] && c.getLong(1) == versions[1]) {
				byte[] data = c.getBlob(2);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inMutable = true;
				return BitmapFactory.decodeByteArray(data, 0, data.length, options);
			}
		}
		return null;
	}

	private static final class CacheDb extends SQLiteOpenHelper {
		CacheDb(Context context) {
			super(context, "widgetpreviews.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (componentName TEXT NOT NULL PRIMARY KEY, "
					+ "version INTEGER NOT NULL DEFAULT 0, lastUpdated INTEGER NOT NULL DEFAULT 0, preview_bitmap BLOB)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
			onCreate(db);
		}
	}
}

/*
 * A singleton SQLite helper with one row per flattened component name, holding a launch count and
 * the last launch time. addLaunch upserts in two statements: it creates a zeroed row if there is
 * none, then increments the count. getRecentsFavoriteList reads the names back, ordered by count
 * and then by time.
 */
package com.model.s.launcher.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Launch counts of apps (by flattened component name), for sorting by favourite.
 */
public class DrawerSortByFavoriteManager extends SQLiteOpenHelper {
    private static final String TABLE = "favorite_apps";
    private static DrawerSortByFavoriteManager sInstance;

    private DrawerSortByFavoriteManager(Context context) {
        super(context, "drawer_favorite.db", null, 1);
    }

    public static synchronized DrawerSortByFavoriteManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DrawerSortByFavoriteManager(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE
                + " (component_name TEXT PRIMARY KEY, launch_count INTEGER, last_launch_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Counts one more launch of the component (flattened), now. */
    public void addLaunch(String component) {
        SQLiteDatabase db = getWritableDatabase();
        // INSERT OR IGNORE adds a zeroed row only when none exists, so the UPDATE below always
        // finds one. On a first launch, (c, 0, 0) becomes (c, 1, now).
        db.execSQL("INSERT OR IGNORE INTO " + TABLE + " VALUES (?, 0, 0)", new Object[]{component});
        // last_launch_time holds System.currentTimeMillis(), in milliseconds.
        db.execSQL("UPDATE " + TABLE + " SET launch_count = launch_count + 1, last_launch_time = ? WHERE component_name = ?",
                new Object[]{System.currentTimeMillis(), component});
    }

    /**
     * Component names, most launched first (recent first among equals); at most limit of them,
     * or all for a negative limit.
     */
    public ArrayList<String> getRecentsFavoriteList(int limit) {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"component_name"}, null, null,
                null, null, "launch_count DESC, last_launch_time DESC", limit < 0 ? null : String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                // Index 0 is component_name, the only column requested.
                list.add(cursor.getString(0));
            }
        } finally {
            // The cursor is closed in finally, so it is released even if a read throws.
            cursor.close();
        }
        return list;
    }
}

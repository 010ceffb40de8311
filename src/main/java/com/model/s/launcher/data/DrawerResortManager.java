/*
 * A singleton SQLite helper over one table, with one row per flattened component name holding its
 * drawer index. insert writes a row or replaces it. update changes the index only of a row that
 * already exists. The table is created on the first call to getWritableDatabase, inside onCreate.
 */
package com.model.s.launcher.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores the drawer position the user gave each app (by flattened component name).
 */
public class DrawerResortManager extends SQLiteOpenHelper {
    private static final String TABLE = "sort_apps";
    private static DrawerResortManager sInstance;

    /** One app and its position in the drawer. */
    public static class SortApps {
        public String componentName;
        public int index;

        public SortApps(String componentName, int index) {
            this.componentName = componentName;
            this.index = index;
        }
    }

    private DrawerResortManager(Context context) {
        // Schema version 1; raising it would call onUpgrade, which leaves the existing table
        // unchanged.
        super(context, "drawer_resort.db", null, 1);
    }

    public static synchronized DrawerResortManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DrawerResortManager(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // component_name is the primary key, so each app has at most one row.
        db.execSQL("CREATE TABLE " + TABLE + " (component_name TEXT PRIMARY KEY, sort_index INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(SortApps app) {
        ContentValues values = new ContentValues();
        values.put("component_name", app.componentName);
        values.put("sort_index", app.index);
        // On a key clash the old row is replaced; inserting ("a/.B", 3) over ("a/.B", 7) leaves
        // index 3.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void update(SortApps app) {
        ContentValues values = new ContentValues();
        values.put("sort_index", app.index);
        // If no row has this component, no row changes and nothing is inserted.
        getWritableDatabase().update(TABLE, values, "component_name = ?", new String[]{app.componentName});
    }
}

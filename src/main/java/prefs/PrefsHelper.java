/*
 * Writes keys into named SharedPreferences files through one shared helper per application
 * context. Each put or remove gets the file's cached editor from edit(), records the change on it
 * and applies it at once, so the value can be read straight away. The editor stays cached until
 * commit() or apply() flushes every cached editor and empties the cache. getString reads the file
 * directly, not through an editor.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes to named SharedPreferences files. Each put goes through the pending editor of its file
 * and is applied at once; commit() and apply() flush every pending editor.
 */
public class PrefsHelper {
    private static PrefsHelper sInstance;

    private final Context mContext;
    private final HashMap<String, SharedPreferences.Editor> mEditors = new HashMap<>();

    private PrefsHelper(Context context) {
        // The application context is kept where there is one, so the helper does not hold on to an
        // activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PrefsHelper getInstance(Context context) {
        // A caller with a different application context replaces the shared helper, and its cache
        // of editors with it.
        if (sInstance == null || sInstance.mContext != (context.getApplicationContext() != null ? context.getApplicationContext() : context)) {
            sInstance = new PrefsHelper(context);
        }
        return sInstance;
    }

    /**
     * The name of the file PreferenceManager.getDefaultSharedPreferences reads, so keys written
     * here are read back from the default preferences.
     */
    public static String getPrefsName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public static PrefsHelper getEditor(Context context) {
        return getInstance(context);
    }

    public static void putFloat(SharedPreferences.Editor editor, String key, float value) {
        editor.putFloat(key, value);
    }

    /**
     * Synchronized so that two threads asking for the same file get one editor.
     */
    public synchronized SharedPreferences.Editor edit(String name) {
        SharedPreferences.Editor editor = mEditors.get(name);
        if (editor == null) {
            editor = mContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
            mEditors.put(name, editor);
        }
        return editor;
    }

    public void putString(String name, String key, String value) {
        edit(name).putString(key, value).apply();
    }

    public void putBoolean(String name, String key, boolean value) {
        edit(name).putBoolean(key, value).apply();
    }

    /**
     * The value comes first here, unlike the other puts.
     */
    public void putInt(int value, String name, String key) {
        edit(name).putInt(key, value).apply();
    }

    public void remove(String name, String key) {
        edit(name).remove(key).apply();
    }

    public String getString(String name, String key, String defValue) {
        return mContext.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public synchronized void commit() {
        for (Map.Entry<String, SharedPreferences.Editor> entry : mEditors.entrySet()) {
            entry.getValue().commit();
        }
        // After clearing, the next edit() makes a fresh editor for each file.
        mEditors.clear();
    }

    public synchronized void apply() {
        for (Map.Entry<String, SharedPreferences.Editor> entry : mEditors.entrySet()) {
            entry.getValue().apply();
        }
        mEditors.clear();
    }
}

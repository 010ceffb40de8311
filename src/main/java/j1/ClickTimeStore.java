package j1;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

/**
 * Supplies the device id sent with votes: made once and kept in the default preferences.
 */
public final class ClickTimeStore {
    private static final String KEY_GAID = "pref_gaid";

    public static String getGaid(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String gaid = prefs.getString(KEY_GAID, null);
        if (gaid == null) {
            gaid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_GAID, gaid).apply();
        }
        return gaid;
    }
}

/*
 * Reads two global system settings, returning 0 when a setting is absent, and resets a ThemeTab's
 * layout direction.
 */
package app.applist;

import android.content.ContentResolver;
import android.provider.Settings;

import com.welrovan.theme.store.ThemeTab;

public abstract class SettingsHelper {
    public static void resetLayoutDirection(ThemeTab themeTab) {
        themeTab.setLayoutDirection(0);
    }

    public static int getForceFsgNavBar(ContentResolver contentResolver) {
        return Settings.Global.getInt(contentResolver, "force_fsg_nav_bar", 0);
    }

    public static int getStayOnWhilePluggedIn(ContentResolver contentResolver) {
        // The value is a bitmask of charger types; 0 means the screen is not kept on while plugged
        // in.
        return Settings.Global.getInt(contentResolver, Settings.Global.STAY_ON_WHILE_PLUGGED_IN, 0);
    }
}

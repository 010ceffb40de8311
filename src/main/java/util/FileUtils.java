package util;

import android.app.Activity;

import com.welrovan.theme.store.KKStoreTabHostActivity;

import java.util.Locale;

/**
 * Opens the store pages of the theme library.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Opens the store on the tab of category, e.g. "wallpaper" opens the WALLPAPER tab. */
    public static void openCategory(Activity activity, String category) {
        KKStoreTabHostActivity.start(category.toUpperCase(Locale.ROOT), activity, false, 0);
    }
}

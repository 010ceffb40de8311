package util;

import android.app.Activity;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.WallpaperTabActivity;

import java.util.Locale;

/**
 * Opens the store pages of the theme library.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Opens the store's tab of category on its categories, e.g. "wallpaper": the WALLPAPER tab's. */
    public static void openCategory(Activity activity, String category) {
        KKStoreTabHostActivity.start(category.toUpperCase(Locale.ROOT), activity, false, WallpaperTabActivity.PAGE_CATEGORIES);
    }
}

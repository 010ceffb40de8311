package utils;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

/**
 * Theme storage paths and small helpers of the theme store.
 */
public final class BitmapUtils {
    /** The ".ThemePlay/" root under the storage root; set by SimpleStoreActivity. */
    public static String basePath;

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static Toast makeToast(Context context, int resId) {
        return Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    }

    public static Toast makeToast(Context context, int duration, String text) {
        return Toast.makeText(context, text, duration);
    }
}

package files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Small file helpers of the search and store screens.
 */
public final class FileUtils {
    /** The device id last read by loadInfo (UiTask's default kind runs it off the main thread). */
    public static String cachedValue;

    private FileUtils() {
    }

    /** A value read once for the app. */
    public static final class Info {
        public final String value;

        Info(String value) {
            this.value = value;
        }
    }

    /** Reads the device id that goes with votes and feedback. */
    public static Info loadInfo(Context context) {
        return new Info(j1.ClickTimeStore.getGaid(context));
    }

    /** Opens the theme store search for "theme" or "wallpaper" results. */
    public static void startSearch(Activity activity, String type) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.welrovan.theme.store.ThemeSearchMainActivity");
        intent.putExtra("search_type", type);
        activity.startActivity(intent);
    }

    /** The named file in the app's files folder, or null when it does not exist. */
    public static File getFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        return file.exists() ? file : null;
    }

    /** The whole file as UTF-8 text, or null when it cannot be read. */
    public static String readText(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

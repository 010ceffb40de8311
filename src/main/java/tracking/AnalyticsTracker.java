/*
 * Keeps downloaded live wallpapers on disk and a record of each in private preferences.
 * getSavePath turns a name into a folder under the live-wallpaper directory. getWallpaperFiles
 * lists the sorted absolute paths of the plain files in that folder, and isImageList checks those
 * paths by extension. saveItem writes every catalogue field as one JSON string keyed by name.
 * markDownloaded edits the downloaded flag in place when a record exists, and otherwise writes a
 * full record through saveItem.
 */
package tracking;

import android.content.Context;
import android.content.SharedPreferences;

import com.liveeffectlib.wallpaper.WallpaperItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Where downloaded live wallpapers are kept: each in its own folder
 * (util.AsyncExecutor.getWallpaperDir/<name>), and a record of each in the preferences file
 * "wallpaper_download" (the catalogue entry, keyed by name).
 */
public class AnalyticsTracker {
    private static final String PREFS = "wallpaper_download";

    public static String getSavePath(Context context, String name) {
        return new File(util.AsyncExecutor.getWallpaperDir(context), name).getAbsolutePath();
    }

    /** The files of a downloaded wallpaper, by name; empty when it is not on disk. */
    public static ArrayList<String> getWallpaperFiles(Context context, String url, String name) {
        ArrayList<String> paths = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable, and that case returns the
        // empty list.
        File[] files = new File(getSavePath(context, name)).listFiles();
        if (files != null) {
            // Files sort by abstract path, so within one folder the order is by file name;
            // subfolders are skipped by the isFile check.
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    /** Whether the files are all still pictures (an image wallpaper rather than a live one). */
    public static boolean isImageList(ArrayList files) {
        if (files == null || files.isEmpty()) {
            return false;
        }
        for (Object file : files) {
            // String.valueOf turns a null entry into "null", which fails the check; lower-casing
            // makes "A.PNG" pass, while one "clip.mp4" makes the whole list false.
            String path = String.valueOf(file).toLowerCase();
            if (!(path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".webp"))) {
                return false;
            }
        }
        return true;
    }

    public static void saveItem(Context context, WallpaperItem item) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", item.name);
            json.put("thumb", item.thumbUrl);
            json.put("url", item.url);
            json.put("likes", item.likes);
            json.put("tag", item.showTag);
            json.put("type", item.type);
            json.put("downloaded", item.downloaded);
            json.put("path", item.path);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs(context).edit().putString(item.name, json.toString()).apply();
    }

    public static void markDownloaded(Context context, WallpaperItem item) {
        item.downloaded = true;
        SharedPreferences prefs = prefs(context);
        // No record means the item was never saved, so the whole item is written, with downloaded
        // already set true above.
        String saved = prefs.getString(item.name, null);
        if (saved == null) {
            saveItem(context, item);
            return;
        }
        try {
            JSONObject json = new JSONObject(saved);
            // Only the flag changes here; the other saved fields keep their stored values rather
            // than being refreshed from item.
            json.put("downloaded", true);
            prefs.edit().putString(item.name, json.toString()).apply();
        } catch (JSONException e) {
            // A stored string that does not parse as JSON is replaced by a fresh record built from
            // item.
            saveItem(context, item);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

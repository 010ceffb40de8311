package recommend;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The recommended-apps feed: downloaded from feedUrl into the app's files ("recents.json"),
 * parsed into apps, and the pictures of the apps cached next to it.
 */
public final class RecentAppsStore {
    /** Where the feed is served; a test points it at its own server. */
    public static String feedUrl = "https://recommend.example/recents.json";
    /** The recommended apps that are not installed, in feed order. */
    public static final ArrayList<RecommendedApp> apps = new ArrayList<>();

    private RecentAppsStore() {
    }

    /** The stored feed, or null before the first download. */
    public static String readJson(Context context) {
        File file = new File(context.getFilesDir(), "recents.json");
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Downloads the feed and stores it for readJson; network failures keep the old copy. */
    public static void downloadFeed(Context context) {
        download(Uri.parse(feedUrl), new File(context.getFilesDir(), "recents.json"));
    }

    /**
     * Caches the resource of an app under files/type/name plus the extension of the uri (the
     * shown kind follows it: .png, .gif, else video) and returns that file; an existing copy is
     * not downloaded again. Null when the download fails.
     */
    public static File loadResource(Context context, Uri uri, String name, String type) {
        File dir = new File(context.getFilesDir(), type);
        dir.mkdirs();
        String last = uri.getLastPathSegment();
        File file = new File(dir, last != null && last.contains(".") ? name + last.substring(last.lastIndexOf('.')) : name);
        if (file.exists() || download(uri, file)) {
            return file;
        }
        return null;
    }

    private static boolean download(Uri uri, File target) {
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                copy(in, out);
            }
            return part.renameTo(target);
        } catch (IOException e) {
            e.printStackTrace();
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}

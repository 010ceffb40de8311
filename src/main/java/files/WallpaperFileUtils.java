package files;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import utils.BitmapUtils;

/**
 * Opens image streams and keeps downloaded wallpapers under the store's "wallpaper/" folder.
 */
public final class WallpaperFileUtils {

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Opens the content of uri. http and https go through an HttpURLConnection, which the caller
     * disconnects when done (second); other schemes have no connection (null).
     */
    public static Pair<InputStream, HttpURLConnection> openStream(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            try {
                return new Pair<>(connection.getInputStream(), connection);
            } catch (IOException e) {
                connection.disconnect();
                throw e;
            }
        }
        return new Pair<>(context.getContentResolver().openInputStream(uri), null);
    }

    /** Saves the bitmap as a PNG named fileName in the wallpaper folder; null is ignored. */
    public static void saveBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null || BitmapUtils.basePath == null) {
            return;
        }
        File dir = new File(BitmapUtils.basePath, "wallpaper");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

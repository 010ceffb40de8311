/*
 * Downloads one wallpaper image off the main thread, decodes it and saves it as a PNG. Back on the
 * main thread, it hands the bitmap to its ImageView if that view is still referenced. The owning
 * adapter supplies the Context; its getView sets imageViewRef before execute and clears it when
 * cancelling.
 */
package theme.store.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.Toast;

import app.ui.ShapeUtils;
import com.welrovan.theme.store.config.WpaperConfigService;
import com.model.s10.launcher.R;
import files.WallpaperFileUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

public final class WallpaperImageLoadTask extends AsyncTask<String, Integer, Bitmap> {
    public final WallpaperGridAdapter adapter;
    public WeakReference<ImageView> imageViewRef;

    public WallpaperImageLoadTask(WallpaperGridAdapter wallpaperGridAdapter) {
        this.adapter = wallpaperGridAdapter;
    }

    @Override // android.os.AsyncTask
    public final Bitmap doInBackground(String... strArr) {
        Context context = this.adapter.context;
        // Only the first argument is read, so execute must be given at least one URL string.
        Uri parse = Uri.parse(strArr[0]);
        int configVersion = WpaperConfigService.configVersion;
        Bitmap bitmap = null;
        // Only http and https URLs are fetched; any other scheme, or none, gives a null result
        // and nothing is shown.
        if (!"http".equals(parse.getScheme()) && !"https".equals(parse.getScheme())) {
            return null;
        }
        // The file name without extension names the saved copy
        String path = parse.getPath();
        // Examples: /img/blue.jpg gives blue, saved as blue.png. /img/blue has no dot, so
        // lastIndexOf gives -1 and the whole path is kept. /a.b/c also keeps the whole path, since
        // its only dot lies before the last slash.
        int lastIndexOf = path.lastIndexOf(".");
        int lastIndexOf2 = path.lastIndexOf("/") + 1;
        if (lastIndexOf2 <= lastIndexOf) {
            path = path.substring(lastIndexOf2, lastIndexOf);
        }
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            Pair<InputStream, HttpURLConnection> pair = WallpaperFileUtils.openStream(context, parse);
            inputStream = pair.first;
            httpURLConnection = pair.second;
            // If opening or decoding throws, bitmap stays null; if only the save throws, the
            // decoded bitmap is still returned.
            bitmap = BitmapFactory.decodeStream(inputStream);
            WallpaperFileUtils.saveBitmap(bitmap, path + ".png");
        } catch (Exception e) {
            // Toasts need a looper, so the message is shown from the main thread
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show());
            e.printStackTrace();
        } finally {
            // The stream and connection are released whether or not loading succeeded.
            ShapeUtils.closeQuietly(inputStream);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return bitmap;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Bitmap bitmap) {
        // AsyncTask does not call this after cancel, and a null or collected reference also skips
        // the update.
        WeakReference<ImageView> weakReference = this.imageViewRef;
        if (weakReference != null && weakReference.get() != null) {
            this.imageViewRef.get().setImageBitmap(bitmap);
        }
    }
}

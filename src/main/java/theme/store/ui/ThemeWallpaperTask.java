/*
 * Decodes the image at the path passed to execute and sets it as the system wallpaper in the
 * background. It then calls the activity's onApplyFinished on the UI thread, whatever the outcome.
 */
package theme.store.ui;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.welrovan.theme.store.ThemeDownloadActivity;

/** Sets the wallpaper file of an applied theme (the path given to execute), then tells the screen. */
public final class ThemeWallpaperTask extends AsyncTask<String, Void, Boolean> {
    private final ThemeDownloadActivity activity;

    public ThemeWallpaperTask(ThemeDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... paths) {
        Bitmap bitmap = BitmapFactory.decodeFile(paths[0]);
        if (bitmap == null) {
            // A missing or unreadable file decodes to null and skips the wallpaper step.
            return false;
        }
        try {
            WallpaperManager.getInstance(activity).setBitmap(bitmap);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Recycled after success and failure alike.
            bitmap.recycle();
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        activity.onApplyFinished();
    }
}

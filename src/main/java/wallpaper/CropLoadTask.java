package wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import bitmaps.BitmapUtils;

/**
 * Loads the picture to crop into a wallpaper, scaled to about the screen's size, off the main
 * thread. The crop screen keeps the task it started last; DispatchRunnable kind 10 shows the
 * progress view only while that task is still the current one.
 */
public class CropLoadTask extends AsyncTask<Void, Void, Bitmap> {
    /** Told on the main thread; bitmap is null when the picture could not be read. */
    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    private final Context context;
    private final Uri uri;
    private final Callback callback;

    public CropLoadTask(Context context, Uri uri, Callback callback) {
        this.context = context.getApplicationContext();
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        return BitmapUtils.decodeUri(context, uri, width, height);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        callback.onLoaded(bitmap);
    }
}

package n4;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.ParcelFileDescriptor;

import java.util.ArrayList;

/**
 * Keeps the current wallpaper as a bitmap and the listeners that want to hear of a change. The
 * bitmap is reloaded whenever the system reports a new wallpaper.
 */
public class WallpaperNotifier {
    private static WallpaperNotifier sInstance;

    public final WallpaperManager wallpaperManager;
    /** Listeners told of a wallpaper change (UiTask kind 9 walks them). */
    public final ArrayList listeners = new ArrayList();
    public Bitmap wallpaperBitmap;
    private final Context context;

    private WallpaperNotifier(Context context) {
        this.context = context;
        wallpaperManager = WallpaperManager.getInstance(context);
        loadBitmap();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                loadBitmap();
                new app.callbacks.UiTask(WallpaperNotifier.this, 9).run();
            }
        }, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
    }

    public static synchronized WallpaperNotifier getInstance(Context context) {
        // One per application, as LauncherAppState keeps.
        if (sInstance == null || sInstance.context != context.getApplicationContext()) {
            sInstance = new WallpaperNotifier(context.getApplicationContext());
        }
        return sInstance;
    }

    private void loadBitmap() {
        try {
            Drawable drawable = wallpaperManager.getDrawable();
            wallpaperBitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
            if (drawable == null) {
                // No drawable is given where the wallpaper service is absent: read its file.
                try (ParcelFileDescriptor file = wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_SYSTEM)) {
                    wallpaperBitmap = file == null ? null : BitmapFactory.decodeFileDescriptor(file.getFileDescriptor());
                }
            }
        } catch (Exception e) {
            // Without permission to read the wallpaper there is no bitmap.
            wallpaperBitmap = null;
        }
    }
}

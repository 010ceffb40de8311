/*
 * Cycles an ImageView through a fixed list of drawable resources, advancing an index held here,
 * and owns the broadcast receiver registered for that purpose. register creates and registers the
 * receiver. unregister releases it and clears the field, so a second unregister does nothing.
 */
package switcher;

import android.content.Context;
import android.content.IntentFilter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.wallpaper.list.LiveWallpaperReceiver;

/**
 * Shows the images one after another, moving on at each broadcast of action (LiveWallpaperReceiver
 * kind 2 or 3, which do the same).
 */
public final class WallpaperSwitcher {
    public final ImageView imageView;
    public final int[] resIds;
    public int index;
    public LiveWallpaperReceiver receiver;

    public WallpaperSwitcher(ImageView imageView, int[] resIds) {
        this.imageView = imageView;
        this.resIds = resIds;
        // The first image shows at once, and an empty resIds throws here.
        imageView.setImageResource(resIds[0]);
    }

    public int nextIndex() {
        // Wraps around: with three images, index 2 goes to 0.
        index = (index + 1) % resIds.length;
        return index;
    }

    public void register(Context context, String action, int kind) {
        receiver = new LiveWallpaperReceiver(this, kind);
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void unregister(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}

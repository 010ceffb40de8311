/*
 * Registers a connectivity receiver built with this holder and kind 7, and keeps it so that
 * unregister can remove it again. The available flag and the listener list are shared state that
 * is reached through this holder.
 */
package network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.wallpaper.list.LiveWallpaperReceiver;

/** Whether a network is available, kept current by the connectivity broadcast, and who to tell. */
public final class NetworkStateHolder {
    public boolean available;
    public final ArrayList<NetworkListener> listeners = new ArrayList<>();
    public LiveWallpaperReceiver receiver;

    public void register(Context context) {
        receiver = new LiveWallpaperReceiver(this, 7);
        ContextCompat.registerReceiver(context, receiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_EXPORTED);
    }

    public void unregister(Context context) {
        // The null check lets unregister run before register or run twice. Clearing the field
        // prevents a second unregisterReceiver call, which Android rejects for a receiver it no
        // longer holds.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}

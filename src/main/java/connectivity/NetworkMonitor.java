/*
 * Keeps the last known connection state and a receiver for connectivity broadcasts. register
 * samples the current state before it starts listening. The receiver (kind 6) gets this monitor,
 * which gives it connected and holder. unregister removes the receiver and can be called again
 * without effect.
 */
package connectivity;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestTracker;

import app.wallpaper.list.LiveWallpaperReceiver;

/**
 * Watches connectivity for an image request manager: when the connection comes back, the
 * requests that failed meanwhile are restarted.
 */
public final class NetworkMonitor {
    /** What to restart: the tracker, locked on its request manager. */
    public static final class RestartTarget {
        public final RequestManager requestManager;
        public final RequestTracker requestTracker;

        public RestartTarget(RequestManager requestManager, RequestTracker requestTracker) {
            this.requestManager = requestManager;
            this.requestTracker = requestTracker;
        }
    }

    public final Context context;
    public final RestartTarget holder;
    public boolean connected;
    public LiveWallpaperReceiver receiver;

    public NetworkMonitor(Context context, RestartTarget holder) {
        // Uses the application context, so the registration holds no activity.
        this.context = context.getApplicationContext();
        this.holder = holder;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void register() {
        // Sampled before registering, so the first broadcast can be compared with the state at
        // registration time.
        connected = isConnected(context);
        receiver = new LiveWallpaperReceiver(this, 6);
        ContextCompat.registerReceiver(context, receiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_EXPORTED);
    }

    public void unregister() {
        // The guard turns a second unregister, or one made without a register, into a no-op
        // instead of the IllegalArgumentException that unregisterReceiver throws.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}

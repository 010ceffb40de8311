/*
 * Callers register a listener once. The first registration also builds the shared receiver and
 * registers it for minute ticks, time, time-zone and date changes on the application context, so
 * it outlives the registering component. Listeners are held weakly, so one that is never
 * unregistered can still be collected, and its cleared reference stays in the list until the next
 * unregister call sweeps it. Both methods hold the list's lock while they change it.
 */
package app.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps weakly held clock listeners; one app.callbacks.DateChangeReceiver (kind 1), registered on
 * the application context with the first listener, posts their work to the main thread. The
 * receiver is created by name so that this class does not need the receiver's own dependencies.
 */
public final class TimeTickRegistry {
    public static final ArrayList<WeakReference<DateChangeListener>> listeners = new ArrayList<>();
    public static final Handler handler = new Handler(Looper.getMainLooper());
    private static BroadcastReceiver receiver;

    private TimeTickRegistry() {
    }

    public static void register(Context context, DateChangeListener listener) {
        synchronized (listeners) {
            for (WeakReference<DateChangeListener> ref : listeners) {
                // This is an identity check, so a listener already held is not added twice, and
                // cleared references never match.
                if (ref.get() == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference<>(listener));
            if (receiver == null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_TIME_TICK);
                filter.addAction(Intent.ACTION_TIME_CHANGED);
                filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                filter.addAction(Intent.ACTION_DATE_CHANGED);
                try {
                    receiver = (BroadcastReceiver) Class.forName("app.callbacks.DateChangeReceiver")
                            .getConstructor(int.class).newInstance(1);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                    // The listener stays added but no receiver exists, and the next register call
                    // tries again to create it.
                    return;
                }
                context.getApplicationContext().registerReceiver(receiver, filter);
            }
        }
    }

    public static void unregister(DateChangeListener listener) {
        synchronized (listeners) {
            Iterator<WeakReference<DateChangeListener>> it = listeners.iterator();
            while (it.hasNext()) {
                DateChangeListener l = it.next().get();
                // This also drops references whose listener has been collected.
                if (l == null || l == listener) {
                    it.remove();
                }
            }
        }
    }
}

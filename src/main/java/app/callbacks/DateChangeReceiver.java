/*
 * Broadcast receiver whose behavior depends on kind: kind 0 ignores every broadcast, and any other
 * kind fans the broadcast out to the DateChangeListener objects held weakly in
 * TimeTickRegistry.listeners. For each live listener it posts a runnable on
 * TimeTickRegistry.handler, so listener code runs on that handler's thread rather than inside
 * onReceive.
 */
package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.actions.DataActionRunnable;
import app.time.DateChangeListener;
import app.time.TimeTickRegistry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DateChangeReceiver extends BroadcastReceiver {

    public final int kind;

    public DateChangeReceiver(int kind) {
        this.kind = kind;
    }

    private void handleIntent(Context context, Intent intent) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0: {
                return;
            }
            default: {
                String action = intent.getAction();
                ArrayList listeners = TimeTickRegistry.listeners;
                // The list's lock is held while iterating, and references whose listener has been
                // collected are skipped but stay in the list.
                synchronized (listeners) {
                    for (WeakReference weakReference : (ArrayList<WeakReference>) listeners) {
                        final DateChangeListener listener = (DateChangeListener) weakReference.get();
                        if (null != listener) {
                            listener.toString();
                            intent.getAction();
                            final Runnable runnable;
                            // A date-change action gets a DataActionRunnable with code 12, and any
                            // other action gets a TickRunnable with code 8.
                            if (TextUtils.equals(action, Intent.ACTION_DATE_CHANGED)) {
                                runnable = new DataActionRunnable(listener, 12);
                            } else {
                                runnable = new TickRunnable(listener, 8);
                            }
                            TimeTickRegistry.handler.post(runnable);
                        }
                    }
                    return;
                }
            }
        }
    }
}

/*
 * Calls c() on every observer in manager.f; LifecycleTracker posts it on the first start while d
 * is set.
 */
package app.lifecycle;

import com.ironsource.l8_2;
import com.ironsource.lifecycle.b_2;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

final public class StartedNotifier implements Runnable
{
    public final b_2 manager;

    public StartedNotifier(b_2 manager)
    {
        this.manager = manager;
    }

    @Override public void run()
    {
        // Iterates a snapshot of the observer list, so an observer joining or leaving during
        // delivery does not disturb the loop.
        Iterator iterator = ((CopyOnWriteArrayList) this.manager.f).iterator();
        while (iterator.hasNext()) {
            l8_2 lifecycleObserver = (l8_2)iterator.next();
            lifecycleObserver.c();
        }
    }
}

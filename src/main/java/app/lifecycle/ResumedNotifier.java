/*
 * Calls a() on every observer in manager.f; LifecycleTracker posts it on a first resume while c is
 * set.
 */
package app.lifecycle;

import com.ironsource.l8_2;
import com.ironsource.lifecycle.b_2;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

final public class ResumedNotifier implements Runnable
{
    public final b_2 manager;

    public ResumedNotifier(b_2 manager)
    {
        this.manager = manager;
    }

    @Override public void run()
    {
        // The copy-on-write iterator reads a fixed snapshot, so list changes made during delivery
        // apply only to later runs.
        Iterator iterator = ((CopyOnWriteArrayList) this.manager.f).iterator();
        while (iterator.hasNext()) {
            ((l8_2)iterator.next()).a();
        }
    }
}

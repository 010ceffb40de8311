/*
 * Checks the counter b that LifecycleTracker.onResume raises. At zero it sets c, so the next first
 * resume reports again, posts PausedNotifier and records PAUSED; manager.f() runs whether or not b
 * is zero.
 */
package app.lifecycle;

import com.ironsource.m8_2;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.lifecycle.b_2;

/**
 * Marks the app as paused when no activity is resumed any more.
 */
final public class PauseCheckTask implements Runnable
{
    public final b_2 manager;

    public PauseCheckTask(b_2 manager)
    {
        this.manager = manager;
    }

    @Override public void run()
    {
        if (this.manager.b == 0) {
            this.manager.c = true;
            IronSourceThreadManager.INSTANCE.postMediationBackgroundTask(new PausedNotifier(this.manager));
            this.manager.e = m8_2.PAUSED;
        }
        this.manager.f();
    }
}

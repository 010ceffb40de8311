/*
 * Counts activity starts and resumes on a shared manager and turns the first one into a state
 * change: a notifier is posted to the background queue, the flag that allowed it is cleared, and e
 * records the new state.
 */
package app.lifecycle;

import android.app.Activity;

import com.ironsource.m8_2;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.lifecycle.b_2;

final public class LifecycleTracker implements LifecycleListener
{
    public final b_2 manager;

    public LifecycleTracker(b_2 manager)
    {
        this.manager = manager;
    }

    @Override public void onStarted(Activity activity)
    {
        b_2 lifecycleManager = this.manager;
        int i = lifecycleManager.a + 1;
        lifecycleManager.a = i;
        // Posts only on the first counted start and only while d is set; clearing d keeps a later
        // first start from notifying again.
        if (i == 1 && this.manager.d) {
            IronSourceThreadManager.INSTANCE.postMediationBackgroundTask(new StartedNotifier(this.manager));
            this.manager.d = false;
            this.manager.e = m8_2.STARTED;
        }
    }

    @Override public void onStopped(Activity activity)
    {

    }

    @Override public void onResume(Activity activity)
    {
        b_2 lifecycleManager = this.manager;
        int i = lifecycleManager.b + 1;
        lifecycleManager.b = i;
        // PauseCheckTask sets c when it finds b at zero, so a first resume with c set reports the
        // resume; otherwise task g is removed.
        if (i == 1) {
            if (this.manager.c) {
                IronSourceThreadManager.INSTANCE.postMediationBackgroundTask(new ResumedNotifier(this.manager));
                this.manager.c = false;
                this.manager.e = m8_2.RESUMED;
            }
            else {
                // Still resumed: cancel the pending pause check.
                IronSourceThreadManager.INSTANCE.removeUiThreadTask(this.manager.g);
            }
        }
    }
}

/*
 * Activity callbacks for start, resume and stop, implemented by LifecycleTracker.
 */
package app.lifecycle;

import android.app.Activity;

public interface LifecycleListener
{
    void onResume(Activity activity);
    void onStarted(Activity activity);

    void onStopped(Activity activity);
}

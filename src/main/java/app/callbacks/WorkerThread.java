/*
 * A Thread whose run body is chosen by kind. Kind 0 cancels the notifications in every group of a
 * NotificationAdapter and hands the UI update to UiTask kind 0. Kind 1 waits for the badge
 * listener service before loading notifications, kind 2 runs a supplied Runnable as an executor
 * worker, and other kinds send feedback text. The first constructor passes Thread no Runnable, so
 * super.run() only does work for threads built with the second.
 */
package app.callbacks;

import android.os.Build;
import android.os.StrictMode;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.example.feedback_client.GetFeedBackService;
import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;

import app.actions2.ActionClickListener;
import executor.MainThreadExecutor;
import threads.ExecutorRequest;

import java.util.Iterator;

public final class WorkerThread extends Thread {
    public final int kind;
    public final Object target;

    public WorkerThread(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ActionClickListener actionClickListener = (ActionClickListener) target;
                super.run();
                try {
                    Iterator groupIterator = ((NotificationViewHolder) actionClickListener.target).panel.groups.iterator();
                    while (groupIterator.hasNext()) {
                        Iterator notificationIterator = ((NotificationGroupData) groupIterator.next()).list.iterator();
                        while (notificationIterator.hasNext()) {
                            StatusBarNotification statusBarNotification = (StatusBarNotification) notificationIterator.next();
                            // Cancelling needs the listener service to be connected: from API 21
                            // by key, on 19 and 20 by package, tag and id, and below 19 nothing is
                            // cancelled.
                            if (Build.VERSION.SDK_INT >= 19) {
                                NotificationListenerService notificationListenerService = ShowBadgeListenerService.myService;
                                if (notificationListenerService != null) {
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        notificationListenerService.cancelNotification(statusBarNotification.getKey());
                                    } else {
                                        notificationListenerService.cancelNotification(statusBarNotification.getPackageName(), statusBarNotification.getTag(), statusBarNotification.getId());
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception stops cancelling the rest, yet the groups are still cleared and
                    // the UI task is posted.
                    e.printStackTrace();
                }
                ((NotificationViewHolder) actionClickListener.target).panel.groups.clear();
                ((NotificationViewHolder) actionClickListener.target).panel.handler.post(new UiTask(this, 0));
                return;
            case 1:
                super.run();
                // Waits a single fixed 5 seconds for the service to connect, then checks once; if
                // it is still absent, nothing is loaded.
                if (ShowBadgeListenerService.myService == null) {
                    try {
                        Thread.sleep(5000L);
                    } catch (Exception ignored) {
                    }
                }
                if (ShowBadgeListenerService.myService != null) {
                    MainThreadExecutor.execute(new NotificationLoadTask(this, 3));
                    return;
                }
                return;
            case 2:
                // Priority 9 is one step more favoured than THREAD_PRIORITY_BACKGROUND; with
                // preventNetworkOperations, StrictMode kills the process on any network access
                // from this thread.
                android.os.Process.setThreadPriority(9);
                if (((ExecutorRequest) target).preventNetworkOperations) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    super.run();
                    return;
                } catch (Throwable throwable) {
                    // 6 is Log.ERROR; an uncaught failure of the runnable is logged only when that
                    // level is enabled and is never rethrown, so the thread ends normally.
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", throwable);
                        return;
                    }
                    return;
                }
            default:
                GetFeedBackService getFeedBackService = (GetFeedBackService) target;
                getFeedBackService.send(1, getFeedBackService.feedbackText.toString());
                return;
        }
    }

    public WorkerThread(ExecutorRequest request, Runnable runnable, String s) {
        super(runnable, s);
        // Fixing kind 2 routes run to the executor branch, which runs the given runnable through
        // super.run().
        kind = 2;
        target = request;
    }
}

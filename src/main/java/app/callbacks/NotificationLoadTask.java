/*
 * Collects the notification centre's notifications and groups them. Accepted notifications are
 * sorted newest first and then grouped by package in a LinkedHashMap. As a result the groups
 * follow the post time of their newest notification, and each group's list stays newest first.
 */
package app.callbacks;

import android.service.notification.StatusBarNotification;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;
import com.model.s.notificationtoolbar.NotificationCenterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * Kind 3, posted to the main thread by WorkerThread kind 1 once the listener service runs: reads
 * the active notifications, keeps those NotificationCenterView.checkNotification accepts, groups
 * them by package (newest group first) and hands the groups to NotificationRefreshTask.
 */
public final class NotificationLoadTask implements Runnable {
    public final Object target;
    public final int kind;

    public NotificationLoadTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // target must be the WorkerThread whose own target is the NotificationCenterView.
        WorkerThread worker = (WorkerThread) target;
        NotificationCenterView centerView = (NotificationCenterView) worker.target;
        StatusBarNotification[] active = ShowBadgeListenerService.myService.getActiveNotifications();
        ArrayList<StatusBarNotification> sorted = new ArrayList<>();
        // A null array from the service leaves the list empty, and an empty group list is still
        // handed on.
        if (active != null) {
            for (StatusBarNotification sbn : active) {
                if (NotificationCenterView.checkNotification(centerView.getContext(), sbn) == 0) {
                    sorted.add(sbn);
                }
            }
        }
        Collections.sort(sorted, (a, b) -> Long.compare(b.getPostTime(), a.getPostTime()));
        // Example: A at 300, B at 200 and A at 100 yields group A [300, 100] with time 300, then B
        // [200].
        LinkedHashMap<String, NotificationGroupData> byPackage = new LinkedHashMap<>();
        for (StatusBarNotification sbn : sorted) {
            NotificationGroupData group = byPackage.get(sbn.getPackageName());
            if (group == null) {
                group = new NotificationGroupData(new ArrayList<>(), sbn.getPackageName(), sbn.getPostTime());
                byPackage.put(sbn.getPackageName(), group);
            }
            group.list.add(sbn);
        }
        // Runs the refresh directly on this thread instead of posting it; the second list is
        // passed empty.
        new NotificationRefreshTask(worker, new ArrayList<>(byPackage.values()), new ArrayList<>()).run();
    }
}

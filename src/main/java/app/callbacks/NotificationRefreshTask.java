/*
 * Runnable that swaps new group and notification lists into the NotificationCenterView held as a
 * WorkerThread's target. It replaces the contents of both lists, collapses any expanded group by
 * setting expandedGroup to -1, and makes the adapter rebind everything. Any exception is printed,
 * and the swap stops at the step that failed.
 */
package app.callbacks;

import com.model.s.notificationtoolbar.NotificationCenterView;

import java.util.ArrayList;

public final class NotificationRefreshTask implements Runnable {
	public final WorkerThread worker;
	public final ArrayList groups;
	public final ArrayList notifications;

	public NotificationRefreshTask(WorkerThread workerThread, ArrayList arrayList, ArrayList arrayList2) {
		this.worker =workerThread;
		this.groups =arrayList;
        this.notifications =arrayList2;
	}

	@Override
	public void run() {
	    try {
            NotificationCenterView notificationCenterView=(NotificationCenterView)this.worker.target;
            notificationCenterView.groupList.clear();
            notificationCenterView.items.clear();
            notificationCenterView.groupList.addAll(groups);
            notificationCenterView.items.addAll(notifications);
            notificationCenterView.groupList.size();
            notificationCenterView.items.size();
            // The expanded index is reset before notifying, because an old index may not match a
            // group in the new list.
            notificationCenterView.listAdapter.expandedGroup = -1;
            notificationCenterView.listAdapter.notifyDataSetChanged();
        } catch (final Exception e) {
		    e.printStackTrace();
        }
	}
}

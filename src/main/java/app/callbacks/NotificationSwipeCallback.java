/*
 * Handles swipe-to-dismiss for the notification list. Dragging is off, and horizontal swipes are
 * allowed for every view type except 0, 3 and 4. On a swipe it maps the adapter position back to
 * an index in the adapter's notifications list or groups list. The matching entry is removed, or
 * for a child of an expanded group only looked up. The affected notifications are cancelled
 * through the static ShowBadgeListenerService instance when it exists, and the adapter is then
 * fully refreshed. With n single notifications, the arithmetic assumes row 0 first, singles at
 * 1..n, a row at n+1, then group rows, with an expanded group's children placed right after its
 * own row.
 */
package app.callbacks;

import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;

import java.util.ArrayList;

public final class NotificationSwipeCallback extends ItemTouchHelper.Callback {
    public final NotificationAdapter adapter;

    public NotificationSwipeCallback(NotificationAdapter notificationAdapter) {
        this.adapter = notificationAdapter;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        return false;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // View types 0, 3 and 4 get no swipe directions, so ItemTouchHelper never reports swipes
        // for them.
        boolean noSwipe = (
                viewHolder.getItemViewType() == 0 ||
                        viewHolder.getItemViewType() == 3 ||
                        viewHolder.getItemViewType() == 4);
        int swipeFlags = noSwipe ? 0 : ItemTouchHelper.START | ItemTouchHelper.END;
        // Drag flags are 0. Swipes work in both START and END directions, and onSwiped treats them
        // the same.
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        NotificationAdapter adapter = this.adapter;
        if (adapter != null) {
            ArrayList notifications = adapter.notifications;
            try {
                // Every index below comes from this position and the current list sizes, so the
                // lists must still match what is on screen when the swipe completes.
                int position = viewHolder.getAdapterPosition();
                // Positions 0 and n+1 (n = notifications.size()) and the expanded group's own row
                // map to no removable entry. Refreshing rebinds the row the swipe pushed aside.
                boolean isNotGroup =
                        position == 0 ||
                                position == notifications.size() + 1 ||
                                (adapter.expandedGroup != -1 && position == notifications.size() + 2 + adapter.expandedGroup);
                if (isNotGroup) {
                    adapter.notifyDataSetChanged();
                    return;
                }

                // Positions 1..n are single notifications at index position - 1, e.g. position 1
                // is index 0.
                if (position <= notifications.size()) {
                    StatusBarNotification sbn = (StatusBarNotification)notifications.remove(position - 1);
                    // Cancelling needs API level 19 and a service instance; without them the entry
                    // is still removed from the list. Level 21 cancels by key, and older levels
                    // cancel by package, tag and id.
                    if (Build.VERSION.SDK_INT >= 19 && ShowBadgeListenerService.myService != null) {
                        if (Build.VERSION.SDK_INT >= 21) {
                            ShowBadgeListenerService.myService.cancelNotification(sbn.getKey());
                        } else {
                            ShowBadgeListenerService.myService.cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
                        }
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }

                ArrayList groups = adapter.groups;
                // The expanded group's row sits at groupStart and its children fill groupStart + 1
                // through groupEnd. Example: n = 2 and expandedGroup = 1 with 3 children give
                // groupStart 5 and children at 6..8.
                if (adapter.expandedGroup != -1 && groups.size() > adapter.expandedGroup) {
                    int groupStart = notifications.size() + 2 + adapter.expandedGroup;
                    int groupEnd = groupStart + ((NotificationGroupData)groups.get(adapter.expandedGroup)).list.size();
                    if (position < groupStart) {
                        // Groups before the expanded one sit at n + 2 + index, e.g. position 4
                        // with n = 2 is index 0.
                        NotificationGroupData removed = (NotificationGroupData)groups.remove(position - 1 - notifications.size() - 1);
                        // Removing an earlier group shifts the expanded group down one slot, so
                        // expandedGroup is decremented to keep pointing at the same group.
                        adapter.expandedGroup--;
                        if (Build.VERSION.SDK_INT >= 19 && ShowBadgeListenerService.myService != null) {
                            for (StatusBarNotification sbn : (ArrayList<StatusBarNotification>) (ArrayList) removed.list) {
                                if (Build.VERSION.SDK_INT >= 21) {
                                    ShowBadgeListenerService.myService.cancelNotification(sbn.getKey());
                                } else {
                                    ShowBadgeListenerService.myService.cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        return;
                    } else if (position >= groupStart && position <= groupEnd) {
                        NotificationGroupData group = (NotificationGroupData)groups.get(adapter.expandedGroup);
                        // The child index is position - n - 3 - expandedGroup. In the example,
                        // position 6 is child 0.
                        StatusBarNotification sbn = (StatusBarNotification)group.list.get(position - 1 - notifications.size() - 1 - adapter.expandedGroup - 1);
                        if (Build.VERSION.SDK_INT >= 19 && ShowBadgeListenerService.myService != null) {
                            if (Build.VERSION.SDK_INT >= 21) {
                                ShowBadgeListenerService.myService.cancelNotification(sbn.getKey());
                            } else {
                                ShowBadgeListenerService.myService.cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
                            }
                        }
                        adapter.notifyDataSetChanged();
                        return;
                    } else {
                        // Groups after the expanded one are offset by its child count. In the
                        // example, position 9 gives 9 - 2 - 2 - 3 = group 2. expandedGroup stays
                        // the same because the removed group comes after it.
                        int expandedSize = ((NotificationGroupData)groups.get(adapter.expandedGroup)).list.size();
                        NotificationGroupData removed = (NotificationGroupData)groups.remove(position - 1 - notifications.size() - 1 - expandedSize);
                        if (Build.VERSION.SDK_INT >= 19 && ShowBadgeListenerService.myService != null) {
                            for (StatusBarNotification sbn : (ArrayList<StatusBarNotification>) (ArrayList) removed.list) {
                                if (Build.VERSION.SDK_INT >= 21) {
                                    ShowBadgeListenerService.myService.cancelNotification(sbn.getKey());
                                } else {
                                    ShowBadgeListenerService.myService.cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }

                // With no usable expanded group, group rows follow directly at n + 2 + index.
                NotificationGroupData removed = (NotificationGroupData)groups.remove(position - 1 - notifications.size() - 1);
                if (Build.VERSION.SDK_INT >= 19 && ShowBadgeListenerService.myService != null) {
                    for (StatusBarNotification sbn : (ArrayList<StatusBarNotification>) (ArrayList) removed.list) {
                        if (Build.VERSION.SDK_INT >= 21) {
                            ShowBadgeListenerService.myService.cancelNotification(sbn.getKey());
                        } else {
                            ShowBadgeListenerService.myService.cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        // Swiping is enabled for the whole list, and per-row control comes from getMovementFlags.
        return true;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        // No drag starts on long press, which matches the zero drag flags and onMove returning
        // false.
        return false;
    }

}

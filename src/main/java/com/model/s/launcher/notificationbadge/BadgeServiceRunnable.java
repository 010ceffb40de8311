package com.model.s.launcher.notificationbadge;

import android.service.notification.StatusBarNotification;

/**
 * The badge service's shared runnable; kind picks the job and the target's type. Kind 13: once the
 * notification listener connects, the notifications already showing are handled as if just
 * posted, so badges start from the current state.
 */
public final class BadgeServiceRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public BadgeServiceRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13: {
                ShowBadgeListenerService service = (ShowBadgeListenerService) target;
                StatusBarNotification[] active;
                try {
                    active = service.getActiveNotifications();
                } catch (SecurityException e) {
                    // The listener was disconnected meanwhile.
                    return;
                }
                if (active != null) {
                    for (StatusBarNotification notification : active) {
                        service.onNotificationPosted(notification);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}

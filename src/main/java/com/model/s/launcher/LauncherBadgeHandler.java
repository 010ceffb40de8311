package com.model.s.launcher;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Handles 2015 as a Gmail badge count in arg1. Handles 3001 as a notification clone bitmap update.
 */
final class LauncherBadgeHandler extends Handler {
    final Launcher outer;

    public LauncherBadgeHandler(Launcher launcher) {
        this.outer = launcher;
    }

    @Override
    public void handleMessage(Message msg) {
        final int msgWhat = msg.what;
        final Launcher launcher = outer;
        if (msgWhat == 2015) {
            // Kept, so that icons made later (binding, the drawer refilled) get it too.
            launcher.mGmailUnreadCount = msg.arg1;
            Launcher.updateBadge(launcher, Launcher.gmail_icon_name, msg.arg1);
        } else if (msgWhat == 3001 && Launcher.getNotificationPanel(launcher) != null) {
            // An arg1 of -1 means add the bitmap in obj; any other arg1 names the entry to remove.
            if (msg.arg1 != -1) {
                Launcher.getNotificationPanel(launcher).removeNotificationCloneBitmap(msg.arg1);
            } else {
                Launcher.getNotificationPanel(launcher).addNotificationCloneBitmap((Bitmap) msg.obj);
            }
        }
    }
}

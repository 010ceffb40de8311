package com.model.s.launcher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Computes the Gmail unread count on this handler's looper and sends the result to the launcher's
 * handler.
 */
final class LauncherRefreshHandler extends Handler {
    final Launcher outer;

    public LauncherRefreshHandler(Launcher outer, Looper looper) {
        super(looper);
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 2015) {
            final Launcher launcher = outer;
            // Any 2015 message still waiting on mHandler is dropped, so only the newest count is
            // delivered.
            launcher.mHandler.removeMessages(2015);
            Message message = launcher.mHandler.obtainMessage(2015);
            // The count travels in arg1.
            message.arg1 = Launcher.getGmailUnreadCount(launcher);
            launcher.mHandler.sendMessage(message);
        }
    }
}

/*
 * Sends one of two media key codes through the notification listener service, or for any other
 * type starts a RecentAppsTask of type 1 on the background executor with the stored application.
 */
package app.callbacks;

import android.app.Application;

import ads.AdConstants;
import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;
import recommend.RecentAppsStore;
import v4.BackgroundExecutor;

import java.util.ArrayList;

public final class MediaCommandRunnable implements Runnable {
    public final int type;

    public MediaCommandRunnable(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Unlike MediaKeyRunnable, myService is not checked here, so it must already be
                // set before type 0 or 1 runs.
                ShowBadgeListenerService.myService.sendMusicKeyEvent(88);
                return;
            case 1:
                ShowBadgeListenerService.myService.sendMusicKeyEvent(87);
                return;
            default:
                Application application = AdConstants.sApplication;
                ArrayList arrayList = RecentAppsStore.apps;
                BackgroundExecutor.execute(new RecentAppsTask(application, 1));
                return;

        }
    }
}

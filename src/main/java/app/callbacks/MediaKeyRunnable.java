/*
 * Handles delayed media follow-ups posted by the player controls: type 0 registers the listener
 * service callback again and type 1 sends a key event through the service.
 */
package app.callbacks;

import android.os.Build;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;
import com.model.s.slidingmenu.lib.SlidingMenu;

public final class MediaKeyRunnable implements Runnable {

    public final int type;

    public MediaKeyRunnable(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                try {
                    // Registers again only on API 21 or later with a running service; any
                    // exception is swallowed.
                    if (Build.VERSION.SDK_INT >= 21 && ShowBadgeListenerService.myService != null) {
                        ShowBadgeListenerService.registerCallbackAgain();
					}
                } catch (Exception e) {
                }
				return;
            case 1:
                // Skips the key event when the service is absent.
                if (ShowBadgeListenerService.myService != null) {
                    ShowBadgeListenerService.myService.sendMusicKeyEvent(126);
                }
				return;
			default:
                int i = SlidingMenu.mode;
				return;
		}

	}
	}

/*
 * Sends media key code 127 through the static ShowBadgeListenerService instance, and does nothing
 * when no instance exists.
 */
package app.callbacks;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;

public final class PlayPauseRunnable implements Runnable {
  @Override
  public final void run() {
    ShowBadgeListenerService service = ShowBadgeListenerService.myService;
    if (service != null) {
      service.sendMusicKeyEvent(127);
    }
  }
}

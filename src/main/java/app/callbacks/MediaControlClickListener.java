/*
 * Handles taps on the previous and next buttons of the media panel by calling the transport
 * controls of the media controller reached through the static ShowBadgeListenerService instance.
 */
package app.callbacks;

import android.os.Build;
import android.view.View;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;

public final class MediaControlClickListener implements View.OnClickListener {
  /**
   * Selects the action: 0 skips to previous, and any other value skips to next.
   */
  public final int id;
  
  public final MediaNotificationHolder holder;
  
  public MediaControlClickListener(MediaNotificationHolder paramMediaNotificationHolder, int paramInt) {
    this.id = paramInt;
    this.holder = paramMediaNotificationHolder;
  }
  
  @Override
  public final void onClick(View paramView) {
    // Id 0 skips to previous and any other id skips to next, once. Exceptions are swallowed, so
    // the tap then does nothing.
    switch (this.id){
      case 0:
        try {
          // Transport controls are only called on API level 21 or higher, so older devices ignore
          // the tap. A missing service or controller throws, and the catch below absorbs it.
          if (Build.VERSION.SDK_INT >= 21) {
            ShowBadgeListenerService.myService.getMediaController().getTransportControls().skipToPrevious();
          }
        } catch (Exception exception) {
        }
        break;
      default:
          try {
            if (Build.VERSION.SDK_INT >= 21) {
              ShowBadgeListenerService.myService.getMediaController().getTransportControls().skipToNext();
            }
          } catch (Exception exception) {}
        break;
    }
  }
}

/*
 * Seeks the active media session while the user drags the position bar; the start and stop
 * tracking events are ignored.
 */
package app.callbacks;

import android.os.Build;
import android.widget.SeekBar;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;

public final class SeekPositionListener implements SeekBar.OnSeekBarChangeListener {
  @Override
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean) {
    // Only user drags seek. Calls to setProgress from code pass fromUser as false and cause no
    // seek.
    if (paramBoolean && Build.VERSION.SDK_INT >= 21) {
      ShowBadgeListenerService.myService.getClass();
      if (ShowBadgeListenerService.getMediaController() != null) {
        ShowBadgeListenerService.myService.getClass();
        // seekTo takes milliseconds, so progress is scaled from seconds, e.g. progress 90 seeks to
        // 90000.
        ShowBadgeListenerService.getMediaController().getTransportControls().seekTo((paramInt * 1000));
      }
    } 
  }
  
  @Override
  public final void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  @Override
  public final void onStopTrackingTouch(SeekBar paramSeekBar) {}
}

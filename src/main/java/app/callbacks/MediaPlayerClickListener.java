/*
 * Handles clicks on a media notification's controls, with type 0 closing the player and other
 * types toggling play and pause through the listener service's MediaController. Stopping is tried
 * three ways in turn, each in its own try block so one failure does not stop the next: closing the
 * controller, sending stop and close through the MediaController, and dispatching key events
 * through AudioManager. Toggling posts a follow-up runnable on the adapter handler 400 ms after
 * the command.
 */
package app.callbacks;

import android.content.Context;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;

public final class MediaPlayerClickListener implements View.OnClickListener {

	public final MediaNotificationHolder owner;
	public final int                     type;

	public MediaPlayerClickListener(MediaNotificationHolder owner, int type) {
		this.type = type;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		switch (type) {
			case 0:
				MediaNotificationHolder _this = owner;

				try {
					// Closing is skipped below API 21 or without the service, and its errors are
					// ignored.
					if (Build.VERSION.SDK_INT >= 21 && ShowBadgeListenerService.myService != null) {
						ShowBadgeListenerService.closeMpController();
					}
				} catch (Exception e) {
				}

				try {
					if (Build.VERSION.SDK_INT >= 21) {
						// Runs only from API 21, where MediaController exists; a missing service
						// or controller throws, and the rest of this block is skipped.
						ShowBadgeListenerService.myService.getClass();
						ShowBadgeListenerService.getMediaController().getTransportControls().stop();
						ShowBadgeListenerService.myService.getClass();
						ShowBadgeListenerService.getMediaController().dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP));
						ShowBadgeListenerService.myService.getClass();
						ShowBadgeListenerService.getMediaController().dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_CLOSE));
					}
				} catch (Exception e) {
				}

				try {
					AudioManager audioManager = (AudioManager) _this.adapter.context.getSystemService(Context.AUDIO_SERVICE);
					if (Build.VERSION.SDK_INT >= 19) {
						audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP));
						audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_CLOSE));
					}
				} catch (Exception e) {
					// If the AudioManager step fails, the delayed registration below is not
					// posted.
					return;
				}

				// One second later MediaKeyRunnable type 0 registers the service callback again.
				_this.closeButton.postDelayed(new MediaKeyRunnable(0), 1000L);
				return;
			default:
				try {
					int playState;
					if (Build.VERSION.SDK_INT < 21) {
						return;
					}
					ShowBadgeListenerService.myService.getClass();
					MediaController mediaController = ShowBadgeListenerService.getMediaController();
					// State 3 pauses and any other state plays; getPlaybackState can return null,
					// which throws here and is ignored by the catch.
					playState = mediaController.getPlaybackState().getState();
					MediaNotificationHolder _this2 = owner;
					if (playState == 3) {
						mediaController.getTransportControls().pause();
						_this2.adapter.handler.postDelayed(new PlayPauseRunnable(), 400L);
					} else {
						mediaController.getTransportControls().play();
						Handler handler = _this2.adapter.handler;
						handler.postDelayed(new MediaKeyRunnable(1), 400L);
					}
				} catch (Exception e) {
				}
				return;
		}

	}
}

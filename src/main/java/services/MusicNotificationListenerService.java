package services;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.service.notification.NotificationListenerService;
import android.view.KeyEvent;

/**
 * Notification listener that can also drive the active media player with media key events.
 */
public class MusicNotificationListenerService extends NotificationListenerService {
    /** The listener while the system has it connected, else null. */
    public static MusicNotificationListenerService connected;

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        connected = this;
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        connected = null;
    }

    /** Sends a key down and key up with the given key code to the active media session. */
    public void sendMusicKeyEvent(int keyCode) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        long now = SystemClock.uptimeMillis();
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }
}

/*
 * Robolectric tests that start the overlay service and open the control centre with a synthetic
 * swipe. The first checks that the music card follows an active media session, that its buttons
 * dispatch media keys, and that the volume bar follows and sets the music stream. The second
 * checks that the button-width slider saves its progress and resizes the overlay's edge strip,
 * both at once and after a restart. Static listener state is cleared after each test so one run
 * cannot leak into the next.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;
import com.model.s.notificationtoolbar.OverlayService;
import com.model.s.switchwidget.util.MediaSeekBar;
import com.model.s10.launcher.R;
import com.welrovan.controlcenter.ControlCenterPanel;

import app.controls.SettingsPanel;
import musicplayer.MusicControlView;
import services.MusicNotificationListenerService;
import settings.ControlCenterButtonSetting;
import settings.ControlCenterControlsSetting;

/** NC-7 and NC-8: the control centre's music card and its button width. */
@RunWith(RobolectricTestRunner.class)
public class ControlCenterMusicTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so reset can destroy the service this test started; it stays null if the test never
     * started one.
     */
    ServiceController<OverlayService> overlay;

    @After
    public void reset() {
        if (overlay != null) {
            overlay.destroy();
        }
        // These statics outlive a test; left set, they would carry a media controller or a
        // connected listener into the next test.
        ShowBadgeListenerService.setMediaController(null);
        MusicNotificationListenerService.connected = null;
    }

    /**
     * Moves the main looper's clock forward by ms and runs everything that falls due, so
     * animations and posted delays finish.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    OverlayService start() {
        // startCommand(0, 1) passes no flags and start id 1; idle(0) then runs the work posted
        // during start.
        overlay = Robolectric.buildService(OverlayService.class).create().startCommand(0, 1);
        idle(0);
        return overlay.get();
    }

    /** A finger pulls the control centre down from the right of the edge strip, as ControlCenterTest does. */
    static ControlCenterPanel openControlCentre(OverlayService service) {
        long t = SystemClock.uptimeMillis();
        // Ten pixels in from the strip's right edge; no status-bar offset is applied here, so y
        // runs from 5 to 405 as given.
        float x = service.touchView.getWidth() - 10;
        // Each row is {action, y}, with the action stored as a float and cast back to int when the
        // event is built.
        for (float[] p : new float[][]{{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 405}, {MotionEvent.ACTION_UP, 405}}) {
            service.touchView.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) p[0], x, p[1], 0));
        }
        // 300 ms lets the panel's settle animation end before the panel is returned.
        idle(300);
        return service.controlCenterPanel;
    }

    /** NC-8: a player's session reaches the music card through the notification listener; its buttons send media keys. */
    @Test
    public void musicCardShowsTheActiveSessionAndItsButtonsSendMediaKeys() {
        // Lists the badge listener as an enabled notification listener before it connects.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + ShowBadgeListenerService.class.getName());
        ShowBadgeListenerService listener = Robolectric.buildService(ShowBadgeListenerService.class).create().get();
        listener.onListenerConnected();
        OverlayService service = start();
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        ControlCenterPanel panel = openControlCentre(service);
        SeekBar volume = ((MediaSeekBar) panel.findViewById(R.id.control_center_volume)).progressBar;
        assertEquals(3, volume.getProgress());
        MusicControlView card = panel.findViewById(R.id.control_center_music_card);
        assertEquals(1, card.state);

        // A player starts playing: its session becomes active and the listener picks it up after a second.
        MediaController controller = new MediaSession(app, "player").getController();
        shadowOf(controller).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song").build());
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1).build());
        // Registering the controller with the shadow session manager makes it an active session,
        // and setIsMusicActive reports music playing.
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(controller);
        shadowOf(audio).setIsMusicActive(true);
        idle(1000);
        assertEquals("Song", ((TextView) panel.findViewById(R.id.control_center_music_title)).getText().toString());
        assertEquals(3, card.state);
        // Drawables are compared by constant state, because each getDrawable call returns a new
        // object that shares one state.
        assertEquals(icon(R.drawable.ic_music_pause), panel.musicComponent.playButton.getBackground().getConstantState());

        // Clicks previous, play and next in that order; the expected key list below depends on
        // that order.
        for (int id : new int[]{R.id.music_play_component_prev, R.id.music_play_component_play, R.id.music_play_component_next}) {
            panel.musicComponent.findViewById(id).performClick();
        }
        List<Integer> keys = new ArrayList<>();
        // A press can dispatch both a down and an up event; keeping only downs leaves one key code
        // per click.
        for (KeyEvent event : shadowOf(audio).getDispatchedMediaKeyEvents()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                keys.add(event.getKeyCode());
            }
        }
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT), keys);
        // The play-pause click turns the icon from pause back to play.
        assertEquals(icon(R.drawable.ic_music_play), panel.musicComponent.playButton.getBackground().getConstantState());

        // The panel's volume bar: a finger drags it to the end, and the music stream goes to its maximum.
        long t = SystemClock.uptimeMillis();
        // The thumb's track ends at the width less the right padding, so dragging there sets the
        // bar's maximum.
        float end = volume.getWidth() - volume.getPaddingRight();
        for (float[] p : new float[][]{{MotionEvent.ACTION_DOWN, volume.getPaddingLeft()}, {MotionEvent.ACTION_MOVE, end}, {MotionEvent.ACTION_UP, end}}) {
            volume.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) p[0], p[1], 5, 0));
        }
        // The drag must carry the stream to its maximum, whatever that maximum is on the emulated
        // device.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The hardware keys change the volume while the panel is closed: it shows the new level when it opens again.
        panel.closePanel();
        idle(300);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        openControlCentre(service);
        // volume is the SeekBar taken before closing, so the check shows the reopened panel reuses
        // that view and refreshes its level.
        assertEquals(9, volume.getProgress());
    }

    Object icon(int id) {
        return app.getDrawable(id).getConstantState();
    }

    /** NC-7/NC-8: the controls setting opens the button-width screen; its slider saves the width and sizes the edge strip, now and at the next start. */
    @Test
    public void buttonWidthIsSavedAndSizesTheEdgeStrip() {
        OverlayService service = start();
        SettingsPanel settings = openControlCentre(service).findViewById(R.id.control_center_settings_panel);
        // getNextStartedActivity pops the started intent, so each launch is read exactly once.
        settings.getChildAt(2).performClick();
        ControlCenterControlsSetting controls = Robolectric.buildActivity(ControlCenterControlsSetting.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        controls.findViewById(R.id.controls_button_width).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ControlCenterButtonSetting screen = Robolectric.buildActivity(ControlCenterButtonSetting.class, intent).setup().get();
        idle(0);

        drag(screen.findViewById(R.id.button_width_seekbar));
        // 300 is the progress saved with the slider at its far end.
        assertEquals(300, app.getSharedPreferences(ControlCenterControlsSetting.PREFS, 0).getInt("pref_control_center_button_width_progress", 0));
        int width = Math.round(50 * app.getResources().getDisplayMetrics().density); // 25 dp, doubled at the slider's end
        idle(0);
        // The running service's strip takes the new width without a restart.
        assertEquals(width, service.touchView.getWidth());
        screen.findViewById(R.id.button_width_done).performClick();
        assertTrue(screen.isFinishing());

        // Destroying and starting again shows that the width comes from the saved preference, not
        // from state held by the old instance.
        overlay.destroy();
        service = start();
        assertEquals(width, service.touchView.getWidth());
    }

    /** A finger drags the bar's thumb from its start to its end. */
    static void drag(SeekBar bar) {
        float start = bar.getPaddingLeft();
        float end = bar.getWidth() - bar.getPaddingRight();
        long t = SystemClock.uptimeMillis();
        // Down at the track's start, then move and up at its end, 50 ms apart and all at y 5.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, end, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, end, 5, 0));
    }
}

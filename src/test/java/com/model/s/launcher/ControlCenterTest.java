/*
 * Robolectric tests of the overlay service behind the control centre. They cover starting it from
 * ControlCenterService once overlays are allowed, and opening the control centre, the notification
 * centre or search by swiping different parts of the top edge strip. They also cover hiding both
 * panels on the home key, tiles and cards launching their screens, the notification toolbar
 * settings, and the controls setting's swipe menu. Each test drives real views with synthetic
 * touch events, then advances the main looper so animations settle before asserting.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.example.search.SearchActivity;
import com.model.s.notificationtoolbar.CleanToastView;
import com.model.s.notificationtoolbar.NotificationToolbarMoreActivity;
import com.model.s.notificationtoolbar.OverlayService;
import com.model.s.switchwidget.SettingSwitchActivity;
import com.model.s10.launcher.R;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.sidebar.EyeProtectionActivity;

import androidx.recyclerview.widget.RecyclerView;

import app.controls.SettingsPanel;
import services.ControlCenterService;
import settings.AllSupportAudioAppActivity;
import settings.ControlCenterControlsSetting;
import swipe.SwipeViewHolder;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterTest {
    /** The overlay window sits under a status bar this tall: view-local y is raw y minus it. */
    static final int STATUS_BAR = 48;

    final Application app = RuntimeEnvironment.getApplication();

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    ServiceController<OverlayService> overlay;

    /**
     * A null intent builds the service without one, which is what start() does.
     */
    OverlayService start(Intent intent) {
        overlay = Robolectric.buildService(OverlayService.class, intent).create().startCommand(0, 1);
        idle(0);
        return overlay.get();
    }

    OverlayService start() {
        return start(null);
    }

    /** OverlayService.instance is static: later tests must not see this test's service. */
    @After
    public void destroyOverlay() {
        if (overlay != null) {
            overlay.destroy();
        }
    }

    /** A finger on the edge strip from (x, 5) down to (x, 5 + dy), as raw screen coordinates. */
    static void swipe(OverlayService service, float x, float dy) {
        long t = SystemClock.uptimeMillis();
        // Rows are {action, y}; x stays fixed, so the finger moves straight down by dy.
        float[][] points = {{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 5 + dy}, {MotionEvent.ACTION_UP, 5 + dy}};
        for (float[] p : points) {
            MotionEvent event = MotionEvent.obtain(t, t, (int) p[0], x, p[1], 0);
            event.offsetLocation(0, -STATUS_BAR);
            service.touchView.dispatchTouchEvent(event);
        }
        // 300 ms covers the settle animation, so callers can assert resting positions right away.
        idle(300);
    }

    static ControlCenterPanel openControlCentre(OverlayService service) {
        // x 300 lies in the right part of the strip, which pulls the control centre.
        swipe(service, 300, 400);
        return service.controlCenterPanel;
    }

    static void assertOpen(View panel) {
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Open means fully down, with a translation of 0 within half a pixel.
        assertEquals(0f, panel.getTranslationY(), 0.5f);
    }

    static void assertHidden(View panel) {
        // Hidden panels are INVISIBLE rather than GONE, so they keep their measured size.
        assertEquals(View.INVISIBLE, panel.getVisibility());
    }

    Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    List<View> windows() {
        // The shadow window manager records every view added as a window, so tests can check which
        // overlays are up.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    @Test
    public void controlCentreServiceStartsTheOverlayWhoseEdgeSwipeOpensEachPanel() {
        Robolectric.buildService(ControlCenterService.class).create();
        assertNull(shadowOf(app).getNextStartedService()); // not without the draw-over-apps permission
        // Once overlays are allowed, a fresh create starts the overlay service, and that intent
        // then builds it.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildService(ControlCenterService.class).create();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(OverlayService.class.getName(), started.getComponent().getClassName());
        OverlayService service = start(started);
        // The edge strip is added as its own window.
        assertTrue(windows().contains(service.touchView));

        // The right three fifths pull the control centre down; it settles open.
        openControlCentre(service);
        assertOpen(service.controlCenterPanel);
        // The left two fifths pull the notification centre.
        swipe(service, 20, 400);
        assertOpen(service.notificationCenterView);
        // A pull showing less than a quarter of it settles back up.
        service.notificationCenterView.hide(false);
        swipe(service, 20, 60);
        // Settled back up means translated upward by the panel's full height.
        assertEquals(-service.notificationCenterView.getHeight(), service.notificationCenterView.getTranslationY(), 0.5f);
        // A downward swipe in the middle fifth, a little longer than the strip, opens search.
        swipe(service, 160, service.touchView.getHeight() + 20);
        // Each call to nextActivity pops one started intent, oldest first.
        assertEquals(SearchActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void theControlCentreStaysShutWhenTheSettingTurnsItOff() {
        // commit writes synchronously, so the value is on disk before the service starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_launcher_control_center_enable", false).commit();
        OverlayService service = start();
        openControlCentre(service);
        // With the setting off, the same swipe leaves the control centre hidden.
        assertHidden(service.controlCenterPanel);
    }

    @Test
    public void homeKeyHidesThePanelsAndTheServiceNotificationBringsTheControlCentreBack() {
        ShadowSettings.setCanDrawOverlays(true);
        ControlCenterService controlService = Robolectric.buildService(ControlCenterService.class).create().get();
        // Reuses the intent ControlCenterService started, so the overlay is built as it is in the
        // app.
        OverlayService service = start(shadowOf(app).getNextStartedService());
        openControlCentre(service);
        // Both panels are opened so the home key can be seen hiding each of them.
        swipe(service, 20, 400);

        // This broadcast with reason "homekey" is what the system sends when Home is pressed.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(0);
        assertHidden(service.controlCenterPanel);
        assertHidden(service.notificationCenterView);

        // The Launcher's connection calls update(): the ongoing notification's tap starts the overlay again.
        controlService.update();
        // The notification's content intent is a PendingIntent, and its shadow gives back the
        // intent it wraps.
        Intent again = shadowOf(shadowOf(controlService).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(OverlayService.class.getName(), again.getComponent().getClassName());
        // The same controller is restarted with start id 2, so the existing service instance
        // handles the second command.
        overlay.withIntent(again).startCommand(0, 2);
        idle(300);
        // Both windows are back, the control centre is open, and the notification centre stays
        // hidden.
        assertTrue(windows().contains(service.controlCenterPanel));
        assertTrue(windows().contains(service.touchView));
        assertOpen(service.controlCenterPanel);
        assertHidden(service.notificationCenterView);
    }

    @Test
    public void controlCentreTilesStartWhatTheyName() {
        OverlayService service = start();
        ControlCenterPanel panel = openControlCentre(service);
        SettingsPanel settings = panel.findViewById(R.id.control_center_settings_panel);

        settings.getChildAt(0).performClick(); // Wi-Fi: on Android 10+ the system Wi-Fi panel
        assertEquals(Settings.Panel.ACTION_WIFI, nextActivity().getAction());
        settings.getChildAt(1).performClick(); // the switch editor
        Intent edit = nextActivity();
        assertEquals(SettingSwitchActivity.class.getName(), edit.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so a missing extra fails the check.
        assertEquals(15, edit.getIntExtra("WidgetId", 0));
        // The switches shake in the editor's grid (UiTaskRunnable kind 13).
        ViewGroup grid = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(SettingSwitchActivity.class, edit).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        // 100 ms lets the grid lay out and start its shake animations.
        idle(100);
        // The grid holds one cell for each entry of SWITCHES.
        assertEquals(SettingSwitchActivity.SWITCHES.length, grid.getChildCount());
        // getAnimation is non-null only while an animation is set on the view.
        assertTrue(grid.getChildAt(0).getAnimation() != null);
        panel.findViewById(R.id.control_center_camera).performClick();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, nextActivity().getAction());

        // The music card asks for notification access first, then lists the audio apps.
        panel.findViewById(R.id.control_center_music_card).performClick();
        // Without notification access, the card sends the user to the listener settings instead of
        // the app list.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, nextActivity().getAction());
        // Enabling the music listener by its component name lets the second tap reach the app
        // list.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/services.MusicNotificationListenerService");
        openControlCentre(service).findViewById(R.id.control_center_music_card).performClick();
        Intent audio = nextActivity();
        assertEquals(AllSupportAudioAppActivity.class.getName(), audio.getComponent().getClassName());
        assertTrue(audio.getBooleanExtra("isOpenByCenter", false));
        idle(300);
        // Launching the app list also hides the panel once its 300 ms animation ends.
        assertHidden(panel);

        openControlCentre(service).findViewById(R.id.control_center_eye_protection).performClick();
        assertEquals(EyeProtectionActivity.class.getName(), nextActivity().getComponent().getClassName());
        idle(300);
        assertHidden(panel);

        openControlCentre(service);
        settings.getChildAt(settings.getChildCount() - 1).performClick(); // close
        idle(300);
        assertHidden(panel);
    }

    /** Without notification access no key is sent, so the play button keeps showing play. */
    @Test
    public void playButtonWithoutNotificationAccessKeepsItsState() {
        services.MusicNotificationListenerService.connected = null; // no listener left connected by an earlier test
        ControlCenterPanel panel = openControlCentre(start());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The background's constant state identifies which icon is drawn.
        Object shown = panel.musicComponent.playButton.getBackground().getConstantState();
        panel.musicComponent.playButton.performClick();
        // No media key reaches the audio manager while no listener is connected.
        assertTrue(shadowOf(audio).getDispatchedMediaKeyEvents().isEmpty());
        assertEquals(shown, panel.musicComponent.playButton.getBackground().getConstantState());
    }

    @Test
    public void toolbarSettingsAreSavedAndTheControlCentreShowsThem() {
        OverlayService service = start();
        ControlCenterPanel panel = openControlCentre(service);
        ViewGroup toolbar = panel.findViewById(R.id.control_center_toolbar);
        // The toolbar starts with no buttons before the settings below are saved.
        assertEquals(0, toolbar.getChildCount());
        panel.findViewById(R.id.control_center_toolbar_more).performClick();
        NotificationToolbarMoreActivity more = Robolectric.buildActivity(NotificationToolbarMoreActivity.class, nextActivity()).setup().get();

        ((CompoundButton) more.findViewById(R.id.notification_toolbar_enable)).setChecked(true);
        // Checking the enable switch saves the preference at once and broadcasts the change.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_enable_notification_toolbar", false));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is checked, since earlier ones may come from other parts of
        // start-up.
        assertEquals("com.model.s10.launcher.ACTION_NOTIFICATION_TOOLBAR_ENABLE_CHANGE", broadcasts.get(broadcasts.size() - 1).getAction());
        // Button 1 gets the battery tool (the third choice on its page).
        ListView page = (ListView) ((ViewGroup) more.findViewById(R.id.notification_toolbar_pager)).getChildAt(0);
        // populateItems lays out the ListView's rows so performItemClick can reach the third one.
        shadowOf(page).populateItems();
        shadowOf(page).performItemClick(2);
        more.findViewById(R.id.notification_toolbar_save).performClick();
        // Five tools joined by semicolons, each followed by one, with the clicked battery choice
        // first.
        assertEquals("battery;wifi;data;battery;boost;",
                PreferenceManager.getDefaultSharedPreferences(app).getString("pref_notification_toolbar_more", null));
        assertTrue(more.isFinishing());

        openControlCentre(service);
        // One toolbar child for each saved tool.
        assertEquals(5, toolbar.getChildCount());
        toolbar.getChildAt(0).performClick();
        // The battery button opens the system's power usage summary.
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, nextActivity().getAction());

        // Boost shows the cleaned toast in its own window; it hides 1500 ms after showing and goes.
        toolbar.getChildAt(4).performClick();
        CleanToastView toast = null;
        // The toast is found by scanning the added windows, because it is not part of the panel.
        for (View view : windows()) {
            if (view instanceof CleanToastView) {
                toast = (CleanToastView) view;
            }
        }
        assertEquals(app.getString(R.string.clean_toast_cleaned), toast.messageView.getText().toString());
        // At 1500 ms the toast is still marked showing; 800 ms later its hide has run and its
        // window is removed.
        idle(1500);
        assertTrue(toast.showing);
        idle(800);
        assertFalse(windows().contains(toast));
    }

    static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Swipes a row of the controls list to the left, far enough to open its menu. */
    static SwipeViewHolder swipeOpen(RecyclerView list, int position) {
        // The holder is looked up by adapter position, so the row must already be laid out on
        // screen.
        SwipeViewHolder row = (SwipeViewHolder) list.findViewHolderForAdapterPosition(position);
        float y = row.itemView.getTop() + row.itemView.getHeight() / 2f;
        float x = list.getWidth() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Ten moves of 20 px make a 200 px drag to the left, in steps small enough to cross the
        // touch slop first.
        for (int dx = 20; dx <= 200; dx += 20) {
            touch(list, MotionEvent.ACTION_MOVE, x - dx, y);
        }
        touch(list, MotionEvent.ACTION_UP, x - 200, y);
        idle(300);
        // Fully open means the content has slid left by exactly the menu button's width.
        assertEquals(-row.topButton.getWidth(), row.contentLayout.getTranslationX(), 0.5f);
        return row;
    }

    @Test
    public void controlsSettingTurnsControlsOffFromTheSwipeMenuAndThePanelHidesThem() {
        OverlayService service = start();
        SettingsPanel settings = openControlCentre(service).findViewById(R.id.control_center_settings_panel);
        settings.getChildAt(2).performClick(); // the host's settings
        ControlCenterControlsSetting screen = Robolectric.buildActivity(ControlCenterControlsSetting.class, nextActivity()).setup().get();
        idle(0);
        RecyclerView list = screen.findViewById(R.id.controls_list);

        // A touch-down on another row closes an open menu.
        SwipeViewHolder bluetooth = swipeOpen(list, 1);
        // A down on row 3 followed by CANCEL: the down alone must close bluetooth's menu, and the
        // cancel ends the gesture without a click.
        touch(list, MotionEvent.ACTION_DOWN, 20, list.findViewHolderForAdapterPosition(3).itemView.getTop() + 5);
        touch(list, MotionEvent.ACTION_CANCEL, 20, 0);
        idle(300);
        assertEquals(0f, bluetooth.contentLayout.getTranslationX(), 0.5f);

        // With the list scrolled a little, the menu's button turns the music card off.
        list.scrollBy(0, 40);
        idle(0);
        SwipeViewHolder music = swipeOpen(list, 5);
        float x = music.topButton.getLeft() + music.topButton.getWidth() / 2f;
        // The button's top is relative to its row, so the row's top is added to get list
        // coordinates.
        float y = music.itemView.getTop() + music.topButton.getTop() + music.topButton.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        idle(300);
        // The default is true, so reading false proves the button wrote the preference.
        assertFalse(app.getSharedPreferences(ControlCenterControlsSetting.PREFS, 0).getBoolean("pref_control_center_show_music", true));
        // The row's menu closes after the tap.
        assertEquals(0f, music.contentLayout.getTranslationX(), 0.5f);
        screen.findViewById(R.id.controls_done).performClick();
        assertTrue(screen.isFinishing());

        ControlCenterPanel panel = openControlCentre(service);
        // The reopened panel follows the saved setting: the music card is gone while the
        // brightness card still shows.
        assertEquals(View.GONE, panel.findViewById(R.id.control_center_music_card).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.control_center_brightness_card).getVisibility());
    }
}

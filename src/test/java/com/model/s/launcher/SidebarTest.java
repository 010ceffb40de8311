package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.AlarmClock;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s.slidingmenu.lib.SidebarLayoutCustom;
import com.model.s10.launcher.R;
import com.weather.widget.WidgetWeatherActivity;

import app.sidebar.IosClockWidget;
import app.sidebar.WeatherWidget;
import loopback.StubServer;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sidebar.SidebarFragment;

@RunWith(RobolectricTestRunner.class)
public class SidebarTest {
    final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static void touch(Launcher launcher, int action, float x) {
        long now = SystemClock.uptimeMillis();
        launcher.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 400, 0));
    }

    /** Waits (at most 5 s, 25 s of the main looper's clock) for background and main-thread work until done says so. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static SidebarLayoutCustom sidebar(Launcher launcher) {
        return ((SidebarFragment) launcher.getSupportFragmentManager().findFragmentById(R.id.sidebar_frame)).sidebarLayout;
    }

    /** A swipe right over the first page, from the left edge to the right; returns the sidebar. */
    static SidebarLayoutCustom swipeSidebarIn(Launcher launcher) throws InterruptedException {
        int width = launcher.getWindow().getDecorView().getWidth();
        touch(launcher, MotionEvent.ACTION_DOWN, 10);
        for (int x = 40; x < width; x += 40) {
            touch(launcher, MotionEvent.ACTION_MOVE, x);
        }
        touch(launcher, MotionEvent.ACTION_UP, width - 1);
        SidebarLayoutCustom layout = sidebar(launcher);
        await(() -> layout.isLoaded && layout.progressBar == null);
        return layout;
    }

    @Test
    public void swipeRightOnTheHomePageSlidesTheSidebarInWithItsWidgets() throws Exception {
        Launcher launcher = HomeScreenTest.start();
        SidebarLayoutCustom layout = sidebar(launcher);
        assertTrue(!layout.isShown());
        int width = launcher.getWindow().getDecorView().getWidth();

        touch(launcher, MotionEvent.ACTION_DOWN, 10);
        touch(launcher, MotionEvent.ACTION_MOVE, 60);
        touch(launcher, MotionEvent.ACTION_MOVE, 60 + width / 4);
        // Part way: the desktop is blurred and shrinks, the sidebar shows.
        assertTrue(layout.isShown());
        assertTrue(launcher.mWorkspace.getScaleX() < 1f);
        View blur = ((SidebarFragment) launcher.getSupportFragmentManager().findFragmentById(R.id.sidebar_frame)).blurView;
        assertEquals(launcher.getDragLayer(), blur.getParent());
        assertTrue(blur.getAlpha() > 0f);
        for (int x = 60 + width / 4; x < width; x += 40) {
            touch(launcher, MotionEvent.ACTION_MOVE, x);
        }
        touch(launcher, MotionEvent.ACTION_UP, width - 1);

        // At rest, open: the widgets of the default list are loaded and the spinner is gone.
        await(() -> layout.isLoaded && layout.progressBar == null);
        assertTrue(launcher.mSlidingMenu.menuShowing);
        assertNotNull(layout.weatherWidget);
        assertNotNull(layout.suggestionsWidget);
        assertNotNull(layout.iosClockWidget);
        assertNotNull(layout.agendaWidget);
        assertTrue(layout.weatherWidget.isShown());
        assertEquals(0f, layout.weatherWidget.getTranslationX(), 0f);
        assertEquals(1f, launcher.mWorkspace.getScaleX(), 0f);

        launcher.onBackPressed();
        await(() -> !launcher.mSlidingMenu.menuShowing);
        assertTrue(!layout.isShown());
    }

    @Test
    public void appsStartedFromTheLauncherAreSuggestedAndATapStartsOne() throws Exception {
        ComponentName notes = TestApps.install("com.example.notes", "Notes");
        ComponentName maps = TestApps.install("com.example.maps", "Maps");
        Launcher launcher = HomeScreenTest.start();
        HashMap<ComponentName, BubbleTextView> icons = HomeScreenTest.icons(launcher.getDragLayer(), new HashMap<>());
        icons.get(maps).performClick();
        icons.get(notes).performClick();
        icons.get(notes).performClick();
        TestApps.settle();
        while (shadowOf(launcher).getNextStartedActivity() != null) {
        }

        SidebarLayoutCustom layout = swipeSidebarIn(launcher);
        RecyclerView row = layout.suggestionsWidget.findViewById(R.id.suggestion_one);
        await(() -> row.getChildCount() > 2);
        // Most started first, then the launcher's own settings and themes.
        assertEquals("Notes", label(row, 0));
        assertEquals("Maps", label(row, 1));
        assertEquals(launcher.getString(R.string.launcher_setting), label(row, 2));

        row.getChildAt(1).performClick();
        assertEquals(maps, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    private static String label(RecyclerView row, int index) {
        return ((TextView) row.getChildAt(index).findViewById(R.id.name_suggestion)).getText().toString();
    }

    @Test
    public void weatherCardShowsTheServersWeatherForTheCitySetOnceTheWeatherScreenRefreshes() throws Exception {
        StubServer server = StubServer.start();
        try {
            RuntimeEnvironment.getApplication().getSharedPreferences(WidgetWeatherActivity.PREFS, 0).edit()
                    .putString("location", "London").commit();
            Launcher launcher = HomeScreenTest.start();
            WeatherWidget card = swipeSidebarIn(launcher).weatherWidget;
            View unknown = card.findViewById(R.id.weather_unknow);
            assertTrue(unknown.isShown());

            unknown.performClick();
            Intent opened = shadowOf(launcher).getNextStartedActivity();
            assertEquals(WidgetWeatherActivity.class.getName(), opened.getComponent().getClassName());
            WidgetWeatherActivity screen = Robolectric.buildActivity(WidgetWeatherActivity.class, opened).setup().get();
            screen.findViewById(R.id.weather_refresh).performClick();

            TextView city = card.findViewById(R.id.city_name);
            await(() -> "London".contentEquals(city.getText()));
            assertTrue(city.isShown());
            assertEquals("54", card.currentTemperature.getText().toString());
            assertEquals("London", ((TextView) screen.findViewById(R.id.weather_city)).getText().toString());
            assertEquals("54°", ((TextView) screen.findViewById(R.id.weather_temperature)).getText().toString());

            // With weather shown, a tap on the card opens the weather screen again.
            card.findViewById(R.id.weather_content).performClick();
            assertEquals(WidgetWeatherActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void worldClockShowsFourZonesAgainstTheDevicesAndATapOpensTheClockApp() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+1:00"));
        Launcher launcher = HomeScreenTest.start();
        IosClockWidget clock = swipeSidebarIn(launcher).iosClockWidget;
        await(() -> clock.binding != null && clock.binding.iosClockOffsetTv1.getText().length() > 0);

        assertTrue(clock.binding.iosClockOffsetTv1.isShown());
        assertEquals("-8Hour", clock.binding.iosClockOffsetTv1.getText().toString());
        assertEquals("+8Hour", clock.binding.iosClockOffsetTv2.getText().toString());
        assertEquals("+9Hour", clock.binding.iosClockOffsetTv3.getText().toString());
        assertEquals("+1Hour", clock.binding.iosClockOffsetTv4.getText().toString());
        Calendar tokyo = Calendar.getInstance(TimeZone.getTimeZone("GMT+9:00"));
        float hour = tokyo.get(Calendar.HOUR) * 30 + tokyo.get(Calendar.MINUTE) / 2f;
        assertEquals(hour, clock.binding.clockHour2.getRotation(), 1f);

        clock.performClick();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(launcher).getNextStartedActivity().getAction());
    }
}

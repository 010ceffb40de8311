/*
 * Drives the launcher's sidebar under Robolectric by sending touches to the window's decor view.
 * Each test starts the home screen, swipes the sidebar in through swipeSidebarIn, then checks the
 * suggestions, weather, world clock, agenda and edit-screen widgets it loaded. Waits go through
 * await, which both advances the main looper's clock and sleeps so that background threads can
 * finish. Per-test state is reset around each test: the first-run flag before it, and the default
 * time zone and TimeTickRegistry's static receiver and listeners after it. The Events provider,
 * registered under the calendar authority, is what the agenda's queries read.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.model.s.launcher.TestApps.touch;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s.slidingmenu.lib.SidebarLayoutCustom;
import com.model.s.slidingmenu.custom.SidebarEditActivity;
import com.model.s10.launcher.R;
import com.weather.widget.WidgetWeatherActivity;

import app.sidebar.AgendaWidget;
import app.sidebar.IosClockWidget;
import app.sidebar.WeatherWidget;
import app.time.TimeTickRegistry;
import loopback.StubServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sidebar.SidebarFragment;

@RunWith(RobolectricTestRunner.class)
public class SidebarTest {
    /** A user who has agreed to the first-run terms, which otherwise cover the desktop. */
    @Before
    public void termsAgreed() {
        com.model.s.launcher.setting.data.SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
    }
    /**
     * JUnit builds a new instance for every test, so this holds the zone from before the test
     * changed it, as the world clock test does with GMT+1.
     */
    final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() throws Exception {
        // Without this, later tests in the same process would keep the changed default zone.
        TimeZone.setDefault(zone);
        // The clocks' tick receiver is registered once per process, here with this test's
        // application: the next test's application must register its own.
        Field receiver = TimeTickRegistry.class.getDeclaredField("receiver");
        // setAccessible lets the reflective write succeed whatever the field's visibility.
        receiver.setAccessible(true);
        receiver.set(null, null);
        // Drops the clock widgets of this test's launcher, so ticks in the next test don't reach
        // views from a finished activity.
        TimeTickRegistry.listeners.clear();
    }

    /** Waits (at most 5 s, 25 s of the main looper's clock) for background and main-thread work until done says so. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each round moves the main looper's clock 100 ms ahead, running delayed posts such as
        // animations, and sleeps 20 ms of real time for worker threads, for up to 750 rounds; it
        // stops early once done holds.
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Checked once more after the loop, so running out of rounds fails the test instead of
        // letting it go on with unfinished work.
        assertTrue(done.getAsBoolean());
    }

    private static SidebarLayoutCustom sidebar(Launcher launcher) {
        // The fragment is looked up by its container id; the cast fails if another fragment type
        // sits there.
        return ((SidebarFragment) launcher.getSupportFragmentManager().findFragmentById(R.id.sidebar_frame)).sidebarLayout;
    }

    /** A swipe right over the first page, from the left edge to the right; returns the sidebar. */
    static SidebarLayoutCustom swipeSidebarIn(Launcher launcher) throws InterruptedException {
        // The swipe's length follows the window's real width.
        int width = launcher.getWindow().getDecorView().getWidth();
        // Starts 10 px from the left edge and moves in 40 px steps; for a width of 1080 the moves
        // go to 40, 80, …, 1040, then up at 1079.
        touch(launcher, MotionEvent.ACTION_DOWN, 10, 400);
        for (int x = 40; x < width; x += 40) {
            touch(launcher, MotionEvent.ACTION_MOVE, x, 400);
        }
        touch(launcher, MotionEvent.ACTION_UP, width - 1, 400);
        SidebarLayoutCustom layout = sidebar(launcher);
        // Returns only after the widgets are loaded and the loading spinner's reference has been
        // cleared.
        await(() -> layout.isLoaded && layout.progressBar == null);
        return layout;
    }

    @Test
    public void swipeRightOnTheHomePageSlidesTheSidebarInWithItsWidgets() throws Exception {
        Launcher launcher = HomeScreenTest.start();
        SidebarLayoutCustom layout = sidebar(launcher);
        // Before any gesture the sidebar is hidden.
        assertTrue(!layout.isShown());
        int width = launcher.getWindow().getDecorView().getWidth();

        touch(launcher, MotionEvent.ACTION_DOWN, 10, 400);
        touch(launcher, MotionEvent.ACTION_MOVE, 60, 400);
        // For a width of 1080 this reaches 330 px, about a quarter across, so the drag is still in
        // progress.
        touch(launcher, MotionEvent.ACTION_MOVE, 60 + width / 4, 400);
        // Part way: the desktop is blurred and shrinks, the sidebar shows.
        assertTrue(layout.isShown());
        // While dragging, the workspace is scaled below full size.
        assertTrue(launcher.mWorkspace.getScaleX() < 1f);
        View blur = ((SidebarFragment) launcher.getSupportFragmentManager().findFragmentById(R.id.sidebar_frame)).blurView;
        // The blur view is added to the drag layer, not to the sidebar's own views.
        assertEquals(launcher.getDragLayer(), blur.getParent());
        assertTrue(blur.getAlpha() > 0f);
        for (int x = 60 + width / 4; x < width; x += 40) {
            touch(launcher, MotionEvent.ACTION_MOVE, x, 400);
        }
        touch(launcher, MotionEvent.ACTION_UP, width - 1, 400);

        // At rest, open: the widgets of the default list are loaded and the spinner is gone.
        await(() -> layout.isLoaded && layout.progressBar == null);
        // After the up event the menu settles fully open.
        assertTrue(launcher.mSlidingMenu.menuShowing);
        assertNotNull(layout.weatherWidget);
        assertNotNull(layout.suggestionsWidget);
        assertNotNull(layout.iosClockWidget);
        assertNotNull(layout.agendaWidget);
        assertTrue(layout.weatherWidget.isShown());
        // A translation of 0 means the weather widget has slid all the way in, and the workspace
        // scale is back to 1 at rest.
        assertEquals(0f, layout.weatherWidget.getTranslationX(), 0f);
        assertEquals(1f, launcher.mWorkspace.getScaleX(), 0f);

        // Back closes the sidebar; the close is animated, hence the wait.
        launcher.onBackPressed();
        await(() -> !launcher.mSlidingMenu.menuShowing);
        assertTrue(!layout.isShown());
    }

    @Test
    public void appsStartedFromTheLauncherAreSuggestedAndATapStartsOne() throws Exception {
        // Installed before the launcher starts, so both apps get desktop icons.
        ComponentName notes = TestApps.install("com.example.notes", "Notes");
        ComponentName maps = TestApps.install("com.example.maps", "Maps");
        Launcher launcher = HomeScreenTest.start();
        HashMap<ComponentName, BubbleTextView> icons = HomeScreenTest.icons(launcher.getDragLayer(), new HashMap<>());
        // One start of Maps and two of Notes, so Notes ranks first by count.
        icons.get(maps).performClick();
        icons.get(notes).performClick();
        icons.get(notes).performClick();
        // Lets the model's worker thread record the starts.
        TestApps.settle();
        // Empties the queue of started activities, so the later check sees only the activity
        // started from the sidebar.
        while (shadowOf(launcher).getNextStartedActivity() != null) {
        }

        SidebarLayoutCustom layout = swipeSidebarIn(launcher);
        RecyclerView row = layout.suggestionsWidget.findViewById(R.id.suggestion_one);
        // The row must hold more than two children before index 2 is read.
        await(() -> row.getChildCount() > 2);
        // Most started first, then the launcher's own settings and themes.
        assertEquals("Notes", label(row, 0));
        assertEquals("Maps", label(row, 1));
        // After the two apps comes the launcher's own settings entry.
        assertEquals(launcher.getString(R.string.launcher_setting), label(row, 2));

        // A tap on the open sidebar reaches the item under the finger.
        int[] at = new int[2];
        // Window coordinates of the second item; the down and up events land 5 px inside it, 50 ms
        // apart.
        row.getChildAt(1).getLocationInWindow(at);
        launcher.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        launcher.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        // Runs the click that the up event posts.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 holds Maps, so the tap starts Maps.
        assertEquals(maps, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    private static String label(RecyclerView row, int index) {
        // Each suggestion item's label sits in its name_suggestion view.
        return ((TextView) row.getChildAt(index).findViewById(R.id.name_suggestion)).getText().toString();
    }

    @Test
    public void weatherCardShowsTheServersWeatherForTheCitySetOnceTheWeatherScreenRefreshes() throws Exception {
        // A local stub serves the weather; it is stopped in finally so a failed assertion doesn't
        // leave it running into the next test.
        StubServer server = StubServer.start();
        try {
            // commit writes synchronously, so the city is stored before the launcher first reads
            // it.
            RuntimeEnvironment.getApplication().getSharedPreferences(WidgetWeatherActivity.PREFS, 0).edit()
                    .putString("location", "London").commit();
            Launcher launcher = HomeScreenTest.start();
            WeatherWidget card = swipeSidebarIn(launcher).weatherWidget;
            View unknown = card.findViewById(R.id.weather_unknow);
            // Nothing has been fetched yet, so the card shows its unknown state.
            assertTrue(unknown.isShown());

            unknown.performClick();
            Intent opened = shadowOf(launcher).getNextStartedActivity();
            assertEquals(WidgetWeatherActivity.class.getName(), opened.getComponent().getClassName());
            // Builds the weather screen from the same intent the card started.
            WidgetWeatherActivity screen = Robolectric.buildActivity(WidgetWeatherActivity.class, opened).setup().get();
            screen.findViewById(R.id.weather_refresh).performClick();

            TextView city = card.findViewById(R.id.city_name);
            // The card updates once the screen's refresh has fetched from the stub.
            await(() -> "London".contentEquals(city.getText()));
            assertTrue(city.isShown());
            // The card shows the bare number while the screen adds a degree sign.
            assertEquals("54", card.currentTemperature.getText().toString());
            assertEquals("London", ((TextView) screen.findViewById(R.id.weather_city)).getText().toString());
            assertEquals("54°", ((TextView) screen.findViewById(R.id.weather_temperature)).getText().toString());

            // The screen's unit row switches to Celsius: the screen at once, the card (now and range) after its refetch.
            screen.findViewById(R.id.weather_unit).performClick();
            // After the switch, 54 becomes 12: (54 − 32) × 5 / 9 ≈ 12.2, shown rounded.
            assertEquals("12°", ((TextView) screen.findViewById(R.id.weather_temperature)).getText().toString());
            await(() -> "8° / 13°".contentEquals(card.temperatureRange.getText()));
            assertEquals("12", card.currentTemperature.getText().toString());

            // The screen's refresh row steps the card's hours between refreshes: 1, 2, 4, then 1 again.
            TextView autoRefresh = screen.findViewById(R.id.weather_auto_refresh);
            assertEquals("Refresh every 1 h", autoRefresh.getText().toString());
            // 60 × 60 × 1000 = 3,600,000 ms, one hour.
            assertEquals(60 * 60 * 1000, card.refreshInterval);
            autoRefresh.performClick();
            assertEquals("Refresh every 2 h", autoRefresh.getText().toString());
            assertEquals(2 * 60 * 60 * 1000, card.refreshInterval);
            autoRefresh.performClick();
            // Two more taps step 2 → 4 → 1 hours, so the cycle wraps back to one hour.
            autoRefresh.performClick();
            assertEquals(60 * 60 * 1000, card.refreshInterval);

            // With weather shown, a tap on the card opens the weather screen again.
            card.findViewById(R.id.weather_content).performClick();
            assertEquals(WidgetWeatherActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    /** SIDE-7: with no place yet, a refresh asks by the device's location and shows the nearest city's weather. */
    @Test
    public void weatherScreenWithoutAPlaceShowsTheNearestCityToTheDevice() throws Exception {
        StubServer server = StubServer.start();
        try {
            // Granted so the screen may read the device's last known location.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
            // No place is known yet: the refresh stops spinning at once.
            WidgetWeatherActivity first = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
            first.findViewById(R.id.weather_refresh).performClick();
            // No animation on the refresh view means the spinner has already stopped.
            assertNull(first.findViewById(R.id.weather_refresh).getAnimation());
            // A network location at latitude 35.44, longitude 139.64, set before the second screen
            // is built so that screen finds it.
            Location yokohama = new Location(LocationManager.NETWORK_PROVIDER);
            yokohama.setLatitude(35.44);
            yokohama.setLongitude(139.64);
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                    .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, yokohama);
            // A fresh screen, built after the location exists.
            WidgetWeatherActivity screen = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
            screen.findViewById(R.id.weather_refresh).performClick();
            TextView city = screen.findViewById(R.id.weather_city);
            // The test expects the stub to answer this location with Tokyo.
            await(() -> "Tokyo".contentEquals(city.getText()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void worldClockShowsFourZonesAgainstTheDevicesAndATapOpensTheClockApp() throws Exception {
        // Set before the launcher starts, so the clocks compute against a GMT+1 device zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+1:00"));
        Launcher launcher = HomeScreenTest.start();
        IosClockWidget clock = swipeSidebarIn(launcher).iosClockWidget;
        await(() -> clock.binding != null && clock.binding.iosClockOffsetTv1.getText().length() > 0);

        assertTrue(clock.binding.iosClockOffsetTv1.isShown());
        // The four labels expected for a GMT+1 default zone.
        assertEquals("-8Hour", clock.binding.iosClockOffsetTv1.getText().toString());
        assertEquals("+8Hour", clock.binding.iosClockOffsetTv2.getText().toString());
        assertEquals("+9Hour", clock.binding.iosClockOffsetTv3.getText().toString());
        assertEquals("+1Hour", clock.binding.iosClockOffsetTv4.getText().toString());
        Calendar tokyo = Calendar.getInstance(TimeZone.getTimeZone("GMT+9:00"));
        // On a 12-hour dial the hour hand turns 30° per hour plus 0.5° per minute; at 3:40 that is
        // 90 + 20 = 110°, checked within 1°.
        float hour = tokyo.get(Calendar.HOUR) * 30 + tokyo.get(Calendar.MINUTE) / 2f;
        assertEquals(hour, clock.binding.clockHour2.getRotation(), 1f);

        clock.performClick();
        // Tapping the clock starts an activity with the show-alarms action.
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    /** The calendar's events table, in memory; it answers the agenda's query as the provider would. */
    public static class Events extends TestApps.Provider {
        /**
         * create(null) gives an in-memory database that lasts as long as this provider.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            // The columns are exactly those the event helper writes.
            db.execSQL("CREATE TABLE events (title TEXT, calendar_color INTEGER, dtstart INTEGER, dtend INTEGER, rrule TEXT, duration TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection, arguments and order are passed straight to SQLite, so the
            // agenda's own selection decides which rows come back.
            return db.query("events", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The row is stored and the given URI is returned unchanged.
            db.insert("events", null, values);
            return uri;
        }
    }

    private static void event(Events events, String title, long start, long end, String rrule) {
        ContentValues row = new ContentValues();
        row.put("title", title);
        row.put("calendar_color", 0xFF3366CC);
        row.put("dtstart", start);
        row.put("dtend", end);
        row.put("rrule", rrule);
        // Recurring rows get a one-hour duration; one-off rows leave it null and rely on dtend.
        row.put("duration", rrule == null ? null : "PT1H");
        events.insert(CalendarContract.Events.CONTENT_URI, row);
    }

    /** SIDE-5: once READ_CALENDAR is granted the day's five earliest events show in time order; a tap opens the calendar. */
    @Test
    public void agendaListsTodaysCalendarEventsInTimeOrderAndATapOpensTheCalendar() throws Exception {
        // Registered under the calendar authority, so the agenda's queries for calendar content
        // reach this provider.
        Events events = Robolectric.buildContentProvider(Events.class).create(CalendarContract.AUTHORITY).get();
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // Today's local midnight in milliseconds; every event time is an offset from it.
        long today = midnight.getTimeInMillis();
        long hour = 3600000L;
        event(events, "Lunch", today + 12 * hour, today + 13 * hour, null);
        event(events, "Early run", today, today + hour / 2, null);
        // A daily event that began seven days ago at 18:00, with dtend 0, so it recurs today at
        // 18:00.
        event(events, "Gym", today - 7 * 24 * hour + 18 * hour, 0, "FREQ=DAILY");
        // 34 hours after midnight is tomorrow at 10:00, outside today.
        event(events, "Dentist", today + 34 * hour, today + 35 * hour, null);
        event(events, "Zoo trip", today + 7 * hour, today + 8 * hour, null);
        event(events, "Bank", today + 14 * hour, today + 15 * hour, null);
        event(events, "Coffee", today + 15 * hour, today + 16 * hour, null);
        event(events, "Call", today + 16 * hour, today + 17 * hour, null);
        // Today's times are 00:00, 07:00, 12:00, 14:00, 15:00, 16:00 and 18:00; only the five
        // earliest are expected, so Call and Gym drop out.
        List<String> earliest = List.of("Early run", "Zoo trip", "Lunch", "Bank", "Coffee");

        Launcher launcher = HomeScreenTest.start();
        AgendaWidget agenda = swipeSidebarIn(launcher).agendaWidget;
        RecyclerView list = agenda.scheduleList;
        // Without READ_CALENDAR a tap on today's date asks for it; the granted answer loads the day.
        tapToday(agenda, midnight);
        // The permission request carries the request code the test checks for.
        assertEquals(3002, shadowOf(launcher).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        // The result is passed to the launcher by hand; 0 is PERMISSION_GRANTED.
        launcher.onRequestPermissionsResult(3002, new String[]{Manifest.permission.READ_CALENDAR}, new int[]{0});
        await(() -> list.getChildCount() == 5);
        assertEquals(earliest, titles(list));
        // The second row is Zoo trip, from 07:00 to 08:00.
        assertEquals("07:00 - 08:00", ((TextView) list.getChildAt(1).findViewById(R.id.schedule_duration)).getText().toString());

        // A tap on today's date loads the same day again, from its midnight.
        tapToday(agenda, midnight);
        // The sleep gives the reload's background work time; idle then runs what it posted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(earliest, titles(list));

        list.getChildAt(0).performClick();
        Intent calendar = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, calendar.getAction());
        // The tapped event opens a view intent on the calendar's time URI.
        assertTrue(calendar.getData().toString().startsWith("content://com.android.calendar/time/"));
    }

    /** Where the week starts on Monday, the agenda's Sunday-first week still holds today, in today's column. */
    @Test
    public void agendaWeekHoldsTodayWhereTheWeekStartsOnMonday() throws Exception {
        Locale locale = Locale.getDefault();
        // Germany's locale starts the week on Monday; the old locale is restored in finally.
        Locale.setDefault(Locale.GERMANY);
        try {
            Launcher launcher = HomeScreenTest.start();
            AgendaWidget agenda = swipeSidebarIn(launcher).agendaWidget;
            Calendar today = Calendar.getInstance();
            // Sunday is 0 after subtracting SUNDAY, and the week's cells begin at position 7; on a
            // Wednesday (4) this is 7 + 4 − 1 = 10.
            View cell = agenda.dayGrid.getLayoutManager().findViewByPosition(7 + today.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY);
            assertEquals("" + today.get(Calendar.DAY_OF_MONTH), ((TextView) cell).getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    private static void tapToday(AgendaWidget agenda, Calendar midnight) {
        // Every cell whose text equals today's day of the month is clicked, not just the first.
        String date = "" + midnight.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < agenda.dayGrid.getChildCount(); i++) {
            View cell = agenda.dayGrid.getChildAt(i);
            if (date.contentEquals(((TextView) cell).getText())) {
                cell.performClick();
            }
        }
    }

    private static List<String> titles(RecyclerView list) {
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children laid out at the time are read.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.schedule_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void editScreenChoicesChangeTheSidebarWidgetsOnReturn() throws Exception {
        // The controller is kept so the same launcher can later be paused, stopped and restarted.
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class, HomeScreenTest.HOME).setup().visible();
        TestApps.settle();
        Launcher launcher = home.get();
        SidebarLayoutCustom layout = swipeSidebarIn(launcher);
        // The column's last child opens the edit screen.
        layout.column.getChildAt(layout.column.getChildCount() - 1).performClick();
        Intent edit = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SidebarEditActivity.class.getName(), edit.getComponent().getClassName());
        // The launcher is paused and stopped while the edit screen covers it.
        home.pause().stop();

        SidebarEditActivity screen = Robolectric.buildActivity(SidebarEditActivity.class, edit).setup().visible().get();
        RecyclerView shown = screen.findViewById(R.id.sidebar_edit_shown);
        RecyclerView hidden = screen.findViewById(R.id.sidebar_edit_hidden);
        // The weather row's button hides it; a tap on the hidden digital clock shows it.
        shown.getChildAt(0).findViewById(R.id.controls_operation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < hidden.getChildCount(); i++) {
            // Hidden rows are text views labelled with their widget key.
            if ("text_clock".contentEquals(((TextView) hidden.getChildAt(i)).getText())) {
                hidden.getChildAt(i).performClick();
            }
        }
        screen.findViewById(R.id.sidebar_edit_save).performClick();
        assertTrue(screen.isFinishing());
        // The saved list is semicolon-separated keys: weather gone, text_clock appended at the
        // end.
        assertEquals("recent;clock;calendar;news;text_clock;", screen.getSharedPreferences("sidebar_pref_name", 0)
                .getString("sidebar_list_cfg", null));

        // Restarting and resuming the same launcher makes the same sidebar layout reload from the
        // saved list.
        home.restart().start().resume();
        await(() -> layout.isLoaded && layout.clockWidget != null);
        // The hidden weather widget is no longer created.
        assertEquals(null, layout.weatherWidget);
        assertTrue(layout.clockWidget.isShown());
        assertNotNull(layout.suggestionsWidget);
    }
}

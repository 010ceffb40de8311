/*
 * Adds search, weather and free-style widgets to a home screen started by HomeScreenTest.start,
 * through FramesWidgetsTest.add with a position in the widget list, then follows each widget's
 * taps into the screens they start and checks what comes back. The weather tests store London as
 * the location and start the loopback StubServer before the launcher, then poll with
 * PickersTest.waitFor until the fetched values show. Before and after each test the static app
 * cache of SelectAppsActivity is cleared, since static fields outlive a single Robolectric test.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.example.search.SearchActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.widget.SamsungWeatherClockView;
import com.model.s.widget.search.SearchWidgetView;
import com.model.s.widget.search.SelectSearchStyleActivity;
import com.model.s10.launcher.R;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.toolboxlib.views.ToolboxWeatherView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import loopback.StubServer;

/** The search and weather widgets of the widget list, and the free-style widget's cells (issues 11, 12). */
@RunWith(RobolectricTestRunner.class)
public class MoreWidgetsTest {

    @Before
    public void agreedToTerms() {
        // Marks the first-run welcome as already seen before each test.
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        SelectAppsActivity.cachedApps.clear();
    }

    /** The app picker keeps the apps it listed for later openings: not for other tests' apps. */
    @After
    public void forgetListedApps() {
        SelectAppsActivity.cachedApps.clear();
    }

    private static String text(View view, int id) {
        // The cast fails if the view with that id is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** London's weather is asked for on the weather screen the widget tap opened. */
    private static void refreshOnTheWeatherScreen(Launcher launcher) {
        // Takes the activity the widget tap started, checks that it is the weather screen, builds
        // it and taps its refresh.
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WidgetWeatherActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(WidgetWeatherActivity.class, opened).setup().get()
                .findViewById(R.id.weather_refresh).performClick();
    }

    @Test
    public void theSearchWidgetTakesTheStyleChosenWhenAddedAndATapOpensTheSearch() {
        Launcher launcher = HomeScreenTest.start();
        // Position 7 of the widget list adds a SearchWidgetView, which shows the search hint until
        // a style is chosen.
        SearchWidgetView search = FramesWidgetsTest.add(launcher, 7, SearchWidgetView.class);
        assertEquals(launcher.getString(R.string.search_hint), search.getText().toString());
        // Adding the widget starts the style chooser at once, with the new widget's id as
        // appWidgetId.
        Intent styles = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SelectSearchStyleActivity.class.getName(), styles.getComponent().getClassName());
        assertEquals(FramesWidgetsTest.id(search), styles.getIntExtra("appWidgetId", -1));
        SelectSearchStyleActivity screen = Robolectric.buildActivity(SelectSearchStyleActivity.class, styles).setup().get();
        screen.findViewById(R.id.google_search_style).performClick();

        assertTrue(screen.isFinishing());
        // The chosen style is stored under the widget id as a string key.
        assertEquals("google_style", launcher.getSharedPreferences("search_widget_pref", 0).getString("" + FramesWidgetsTest.id(search), null));
        // Idling lets the widget pick up the saved style before its text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Google", search.getText().toString());
        search.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theWeatherClockRefreshesFromTheServerAndATapOpensTheWeatherScreen() throws Exception {
        StubServer server = StubServer.start();
        try {
            RuntimeEnvironment.getApplication().getSharedPreferences(WidgetWeatherActivity.PREFS, 0).edit()
                    .putString("location", "London").commit();
            Launcher launcher = HomeScreenTest.start();
            // Position 8 adds the weather clock, whose child 1 is the temperature text, empty
            // until a refresh.
            SamsungWeatherClockView clock = FramesWidgetsTest.add(launcher, 8, SamsungWeatherClockView.class);
            TextView temperature = (TextView) clock.getChildAt(1);
            assertEquals("", temperature.getText().toString());

            clock.refreshIcon.performClick();
            // The refresh fetches from the stub server in the background, so the test waits until
            // "54°F" shows.
            PickersTest.waitFor(() -> "54°F".contentEquals(temperature.getText()));
            assertEquals("54°F", launcher.getSharedPreferences(WidgetWeatherActivity.PREFS, 0).getString("temperature_text", null));
            clock.performClick();
            assertEquals(WidgetWeatherActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theGalaxyAndToolboxWeatherWidgetsShowTheWeatherTheScreenTheyOpenFetches() throws Exception {
        StubServer server = StubServer.start();
        try {
            RuntimeEnvironment.getApplication().getSharedPreferences(WidgetWeatherActivity.PREFS, 0).edit()
                    .putString("location", "London").commit();
            Launcher launcher = HomeScreenTest.start();
            GalaxyWeatherWidget galaxy = FramesWidgetsTest.add(launcher, 9, GalaxyWeatherWidget.class);
            // Positions 9 and 10 add the Galaxy and Toolbox weather widgets.
            ToolboxWeatherView toolbox = FramesWidgetsTest.add(launcher, 10, ToolboxWeatherView.class);

            galaxy.performClick();
            refreshOnTheWeatherScreen(launcher);
            // In the Galaxy widget, child 2 shows the city and child 1 the temperature.
            PickersTest.waitFor(() -> "London".contentEquals(((TextView) galaxy.getChildAt(2)).getText()));
            assertEquals("54°", ((TextView) galaxy.getChildAt(1)).getText().toString());

            // The Toolbox city stays empty until its weather screen fetches.
            assertEquals("", text(toolbox, R.id.toolbox_weather_city));
            toolbox.performClick();
            refreshOnTheWeatherScreen(launcher);
            PickersTest.waitFor(() -> "London".equals(text(toolbox, R.id.toolbox_weather_city)));
            assertEquals("54°", text(toolbox, R.id.toolbox_weather_temp));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aFreeStyleCellWithoutAnAppPicksOneThatTheCellThenStarts() throws Exception {
        // The app is installed before the launcher starts, so the app picker lists it.
        ComponentName notes = PickersTest.install("com.example.notes", "Notes");
        Launcher launcher = HomeScreenTest.start();
        GridLayout widget = FramesWidgetsTest.add(launcher, 3, GridLayout.class);
        // Adding the free-style widget starts its style screen for a result; popping it here
        // leaves the cell's pick as the next started activity.
        shadowOf(launcher).getNextStartedActivityForResult(); // its style screen

        widget.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(SelectAppsActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The request code is the widget's id, which tells the launcher which widget the result is
        // for.
        assertEquals(FramesWidgetsTest.id(widget), pick.requestCode);
        SelectAppsActivity select = PickersTest.open(SelectAppsActivity.class, pick.intent);
        String label = PickersTest.listed(notes);
        // The picker fills its pages in the background, so the test waits until the label appears.
        PickersTest.waitFor(() -> PickersTest.withText(select.pageContainer, label) != null);
        ((View) PickersTest.withText(select.pageContainer, label).getParent()).performClick();
        select.findViewById(R.id.select_apps_done).performClick();
        // Robolectric does not pass results between activities, so the picker's result is handed
        // to the launcher by hand.
        shadowOf(launcher).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        ShadowLooper.idleMainLooper();

        // The pick is stored as the flattened component under the widget id followed by
        // "free_style_apps".
        assertEquals(notes.flattenToString(), launcher.getSharedPreferences("free_style_share_pre", 0)
                .getString(FramesWidgetsTest.id(widget) + "free_style_apps", null));
        View first = widget.getChildAt(0);
        // The cell's tag now holds the picked component, and a tap starts it.
        assertEquals(notes, first.getTag());
        first.performClick();
        assertEquals(notes, shadowOf(launcher).getNextStartedActivity().getComponent());
    }
}

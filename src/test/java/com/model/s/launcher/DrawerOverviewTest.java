/*
 * Robolectric tests for the app drawer, its control bar, the custom-order screen and the overview
 * panel opened by a long press on empty desktop. The tests install apps and start the launcher, or
 * the order screen, and act on views by click or by raw touch events. They then check which
 * activity the shadow activity records as started, what SettingData and the shared preferences
 * hold, and what the views and databases contain. The @Before hook clears the first-run flag so
 * the welcome terms never cover the desktop. Shared helpers wait through
 * Launcher.SCALE_ANIMATION_DELAYED after each touch, find the first free cell of the current page
 * and swipe one page left; swipeToNextPage is visible to the package.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.model.s.launcher.TestApps.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.example.search.SearchActivity;
import com.model.s.draggablegridviewpager.DraggableGridViewPager;
import com.model.s.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerOverviewTest {
    /** A user who has agreed to the first-run terms, which otherwise cover the desktop. */
    @Before
    public void termsAgreed() {
        // The flag is stored before any launcher starts, and each test starts its own launcher
        // after this runs.
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
    }

    /** A touch on the view, 5 px in from its top left corner. */
    private static void touch(View view, int action) {
        // Coordinates are relative to the view, since the event is dispatched to it directly; (5,
        // 5) is just inside its corner.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
    }

    /** Taps a button and lets its press animation and the delay after it pass. */
    private static void press(Launcher launcher, int id) {
        View button = launcher.findViewById(id);
        touch(button, MotionEvent.ACTION_DOWN);
        // After the down, the wait lets the scale-down animation run. After the up, the button's
        // delayed action fires, which the later checks on started activities depend on.
        idle(Launcher.SCALE_ANIMATION_DELAYED + 50);
        touch(button, MotionEvent.ACTION_UP);
        idle(Launcher.SCALE_ANIMATION_DELAYED + 50);
    }

    /** The drawer's icons, by the component each starts. */
    private static HashMap<ComponentName, View> drawerIcons(Launcher launcher) {
        HashMap<ComponentName, View> icons = new HashMap<>();
        // The callback maps each item it receives to its AppInfo component; returning false lets
        // the walk go on to the next item.
        launcher.mAppsCustomizeContent.mapOverItems(false, (info, view, parent) -> {
            icons.put(((AppInfo) info).componentName, view);
            return false;
        });
        return icons;
    }

    @Test
    public void allAppsButtonOpensTheDrawerWithEveryAppAndATapStartsOne() {
        List<ComponentName> installed = List.of(TestApps.install("com.example.notes", "Notes"),
                TestApps.install("com.example.maps", "Maps"), TestApps.install("com.example.clock", "Clock"));
        Launcher launcher = HomeScreenTest.start();

        launcher.findViewById(R.id.all_apps_button).performClick();

        assertTrue(launcher.findViewById(R.id.apps_customize_pane).isShown());
        HashMap<ComponentName, View> shown = drawerIcons(launcher);
        // containsAll shows that every installed test app is present. Matching the model's full
        // list size shows that no app is missing, although duplicate components would share one
        // map key.
        assertTrue(shown.keySet().containsAll(installed));
        assertEquals(Launcher.getModel(launcher).mBgAllAppsList.data.size(), shown.size());
        // Tapping the second app, Maps, must start exactly that component.
        shown.get(installed.get(1)).performClick();
        assertEquals(installed.get(1), shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void drawerControlsSortByColourSearchByVoiceAndOpenCustomOrder() {
        TestApps.install("com.example.notes", "Notes");
        Launcher launcher = HomeScreenTest.start();
        launcher.findViewById(R.id.all_apps_button).performClick();
        AppsCustomizeTabHost host = launcher.findViewById(R.id.apps_customize_tab_host);

        host.mColorSortView.performClick();
        // One tap on the colour button stores sort 5, switches the drawer orientation to "N Style"
        // and shows the nav bar. The second tap sets sort 0 again.
        assertEquals(5, SettingData.getAppsSort(launcher));
        assertEquals("N Style", SettingData.getDrawerOrientation(launcher));
        assertTrue(host.mNavBar.isShown());
        host.mColorSortView.performClick();
        assertEquals(0, SettingData.getAppsSort(launcher));

        ViewGroup bar = host.mTabsContainer;
        // The bar's children are used by position: 2 starts search, 3 starts a voice web search
        // and 4 enters the in-drawer search container.
        View search = bar.getChildAt(2);
        touch(search, MotionEvent.ACTION_DOWN);
        touch(search, MotionEvent.ACTION_UP);
        // The search start happens after a delay, so the test idles before reading the started
        // activity.
        idle(500);
        assertEquals(SearchActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        View voice = bar.getChildAt(3);
        voice.performClick();
        assertEquals(RecognizerIntent.ACTION_WEB_SEARCH, shadowOf(launcher).getNextStartedActivity().getAction());

        bar.getChildAt(4).performClick();
        assertTrue(AppsCustomizeTabHost.getSearchContainer(host).isInSearch());

        AppsCustomizeTabHost.getDropDownList(host).performClick();
        ListView items = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // The first item of the drop-down list starts the custom-order screen.
        shadowOf(items).performItemClick(0);
        Intent order = shadowOf(launcher).getNextStartedActivity();
        assertEquals(DraggableGridViewPagerTestActivity.class.getName(), order.getComponent().getClassName());
    }

    @Test
    public void customOrderDoneSavesEveryAppAndSwitchesToCustomSort() {
        TestApps.install("com.example.notes", "Notes");
        // The intent names the order activity in the launcher package; Maps is installed before
        // the activity is built, so both apps are present when it loads.
        Intent order = new Intent(Intent.ACTION_MAIN).setClassName("com.model.s10.launcher",
                DraggableGridViewPagerTestActivity.class.getName());
        TestApps.install("com.example.maps", "Maps");
        DraggableGridViewPagerTestActivity activity =
                Robolectric.buildActivity(DraggableGridViewPagerTestActivity.class, order).setup().visible().get();
        // A long press lifts the first app; dropped on the second cell, the two change places.
        DraggableGridViewPager grid = activity.findViewById(R.id.sort_grid);
        // The short idle lets the grid load and lay out its cells before their positions are read.
        idle(10);
        String first = activity.apps.get(0).activityInfo.packageName;
        View cell = grid.getChildAt(1);
        View pressed = grid.getChildAt(0);
        // The target is 5 px inside the second cell, while the down at (5, 5) falls in the first
        // cell.
        float x = cell.getLeft() + 5, y = cell.getTop() + 5;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(ViewConfiguration.getLongPressTimeout() + 50);
        assertEquals(0, pressed.getLeft()); // lifted, it stays in its cell
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // After the drop, the app that was first is now second in the activity's list.
        assertEquals(first, activity.apps.get(1).activityInfo.packageName);

        activity.findViewById(R.id.sort_done).performClick();

        // Done stores sort 3, returns RESULT_OK and finishes the activity.
        assertEquals(3, SettingData.getAppsSort(activity));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // Notes is stored exactly once, keyed as package/class.
        assertEquals(1, DatabaseUtils.longForQuery(activity.resortManager.getReadableDatabase(),
                "SELECT COUNT(*) FROM sort_apps WHERE component_name = ?",
                new String[]{"com.example.notes/com.example.notes.Main"}));
        // The moved app's sort_index is 1, its new position in the grid.
        assertEquals(1, DatabaseUtils.longForQuery(activity.resortManager.getReadableDatabase(),
                "SELECT sort_index FROM sort_apps WHERE component_name LIKE ?", new String[]{first + "/%"}));
    }

    @Test
    public void longPressOnEmptySpaceOpensOverviewAndItsButtonsAct() {
        ComponentName notes = TestApps.install("com.example.notes", "Notes");
        // Notes sits in the first row of the first page.
        ContentValues row = new ContentValues();
        // The intent column holds the launch intent in URI form, the form that the other tests'
        // LIKE queries search.
        row.put("intent", new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(notes).toUri(0));
        row.put("itemType", 0);
        row.put("container", -100);
        row.put("screen", 0);
        row.put("cellX", 1);
        row.put("cellY", 0);
        row.put("spanX", 1);
        row.put("spanY", 1);
        // The row is inserted before the launcher starts, so the first load places Notes at cell
        // (1, 0) of page 0.
        RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherSettings$Favorites.CONTENT_URI, row);
        Launcher launcher = HomeScreenTest.start();
        float[] spot = emptySpot(launcher);

        TestApps.touch(launcher, MotionEvent.ACTION_DOWN, spot[0], spot[1]);
        // The wait covers the long-press timeout plus the scale delay, so the overview has opened
        // before the finger lifts.
        idle(ViewConfiguration.getLongPressTimeout() + Launcher.SCALE_ANIMATION_DELAYED + 100);
        TestApps.touch(launcher, MotionEvent.ACTION_UP, spot[0], spot[1]);

        assertTrue(launcher.findViewById(R.id.overview_panel).isShown());

        press(launcher, R.id.overview_tips_button);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        // The positive button closes the tips dialog.
        tips.findViewById(R.id.material_dialog_positive).performClick();
        assertFalse(tips.isShowing());

        ShadowActivity shadow = shadowOf(launcher);
        // Vibration is turned on before the press, so the shadow records the haptic feedback.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("pref_dock_enable_vibration", true).commit();
        View wallpaper = launcher.findViewById(R.id.wallpaper_button);
        touch(wallpaper, MotionEvent.ACTION_DOWN);
        idle(Launcher.SCALE_ANIMATION_DELAYED + 50);
        // While held, the button scales to 0.9; after release it returns to 1 and starts the
        // picker.
        assertEquals(0.9f, wallpaper.getScaleX(), 0.01f);
        assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(wallpaper).lastHapticFeedbackPerformed());
        touch(wallpaper, MotionEvent.ACTION_UP);
        idle(Launcher.SCALE_ANIMATION_DELAYED + 50);
        assertEquals(1f, wallpaper.getScaleX(), 0.01f);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(WallpaperPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The wallpaper picker is started for a result with request code 10.
        assertEquals(10, picker.requestCode);
        // With this desktop-style preference at "1", the same button starts a chooser for
        // ACTION_SET_WALLPAPER instead of the picker.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putString("pref_desktop_style_to_select_wallpaper", "1").commit();
        press(launcher, R.id.wallpaper_button);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        press(launcher, R.id.widget_button);
        android.widget.ListView widgets = (android.widget.ListView) launcher.mWidgetsView;
        // A click on the list's last item starts the system widget pick.
        widgets.performItemClick(null, widgets.getCount() - 1, 0);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.intent.getAction());
        // The system picker binds a clock widget: it goes into the current page at a vacant 4x2 area,
        // and is there again after a restart.
        int widgetId = pick.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // The test plays the part of the system picker: it registers a clock provider, binds the
        // allocated id to it and returns that id with RESULT_OK.
        AppWidgetProviderInfo clock = new AppWidgetProviderInfo();
        clock.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        shadowOf(AppWidgetManager.getInstance(launcher)).addInstalledProvider(clock);
        shadowOf(AppWidgetManager.getInstance(launcher)).bindAppWidgetId(widgetId, clock.provider);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        idle(1000);
        // The second check runs on a fresh start, so it proves the placement was stored and not
        // only shown.
        assertWidgetBelowNotes(launcher, widgetId);
        assertWidgetBelowNotes(HomeScreenTest.start(), widgetId);

        press(launcher, R.id.settings_button);
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(SettingChooseActivity.class.getName(), settings.intent.getComponent().getClassName());
        // Settings opens SettingChooseActivity for a result with request code 616.
        assertEquals(616, settings.requestCode);

        // Two quick taps open the settings once.
        shadow.clearNextStartedActivities();
        // Both clicks come before any idle, so the second lands while the first is still pending.
        launcher.findViewById(R.id.kk_settings_button).performClick();
        launcher.findViewById(R.id.kk_settings_button).performClick();
        idle(Launcher.SCALE_ANIMATION_DELAYED + 50);
        assertEquals(LauncherSetting.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // A null second start shows that the double tap opened the settings only once.
        assertNull(shadow.getNextStartedActivity());

        press(launcher, R.id.add_button);
        // The add button switches the launcher to its edit mode view.
        assertTrue(launcher.findViewById(R.id.edit_mode_view).isShown());
    }

    private static void assertWidgetBelowNotes(Launcher launcher, int widgetId) {
        AppWidgetHostView widget = TestApps.find(launcher.mWorkspace.getPageAt(0), AppWidgetHostView.class);
        assertEquals(widgetId, widget.getAppWidgetId());
        CellLayout.LayoutParams at = (CellLayout.LayoutParams) widget.getLayoutParams();
        // Notes fills (1, 0), so the first vacant 4x2 area starts at column 0 of row 1.
        assertEquals("0,1 4x2", at.cellX + "," + at.cellY + " " + at.cellHSpan + "x" + at.cellVSpan);
    }

    /** A swipe from right to left over the current page's first free cell. */
    static void swipeToNextPage(Launcher launcher) {
        float[] spot = emptySpot(launcher);
        TestApps.touch(launcher, MotionEvent.ACTION_DOWN, spot[0], spot[1]);
        // Four moves of 20% of the workspace width each, then an up at 80%, give a fling to the
        // left.
        for (int step = 1; step <= 4; step++) {
            idle(10);
            TestApps.touch(launcher, MotionEvent.ACTION_MOVE, spot[0] - step * launcher.mWorkspace.getWidth() * 0.2f, spot[1]);
        }
        TestApps.touch(launcher, MotionEvent.ACTION_UP, spot[0] - launcher.mWorkspace.getWidth() * 0.8f, spot[1]);
        idle(1000);
        // Robolectric draws no frames by itself: draw two, so the page scroll runs to its end.
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Each draw advances the page scroll; two are enough for it to finish.
        launcher.getDragLayer().draw(frame);
        launcher.getDragLayer().draw(frame);
    }

    /** The window position of the first free cell of the current page. */
    private static float[] emptySpot(Launcher launcher) {
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(launcher.mWorkspace.mCurrentPage);
        int[] at = new int[2];
        page.getLocationInWindow(at);
        // Cells are scanned row by row: with 4 columns, cell 5 is x = 5 % 4 = 1 and y = 5 / 4 = 1.
        for (int cell = 0; cell < page.mCountX * page.mCountY; cell++) {
            int x = cell % page.mCountX;
            int y = cell / page.mCountX;
            if (page.mShortcutsAndWidgets.getChildAt(x, y) == null) {
                // The point is the cell centre: page offset plus padding plus (x + 0.5) cell
                // widths, and the same for height.
                return new float[]{at[0] + page.getPaddingLeft() + (x + 0.5f) * page.mCellWidth,
                        at[1] + page.getPaddingTop() + (y + 0.5f) * page.mCellHeight};
            }
        }
        // A page with no free cell fails the calling test.
        throw new AssertionError("no free cell");
    }

    @Test
    public void eyeInOverviewHidesAndShowsTheCurrentPageButNeverTheDefaultOne() {
        TestApps.install("com.example.notes", "Notes");
        Launcher launcher = HomeScreenTest.start();
        Workspace workspace = launcher.mWorkspace;
        launcher.showOverviewMode(false);
        View eye = launcher.findViewById(R.id.page_hide_button);

        eye.performClick();
        // The default page, page 0, cannot be hidden: a toast reports the error and the page stays
        // visible.
        assertEquals(launcher.getString(R.string.toast_hide_page_error), ShadowToast.getTextOfLatestToast());
        assertFalse(((PagedView.LayoutParams) workspace.getPageAt(0).getLayoutParams()).disableVisible);

        // Swipe to the second page's thumbnail, then hide it.
        swipeToNextPage(launcher);
        assertEquals(1, workspace.mCurrentPage);
        long screenId = workspace.getScreenIdForPageIndex(1);
        // This is the page indicator dot for page 1, which is checked after each toggle.
        GradientDrawable dot = (GradientDrawable) PageIndicator.getMarkers(workspace.mPageIndicator).get(1).getBackground();

        eye.performClick();
        assertTrue(((PagedView.LayoutParams) workspace.getPageAt(1).getLayoutParams()).disableVisible);
        // The hidden state is stored per screen id, so it survives restarts and page reordering.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("pref_is_screen_hide_" + screenId, false));
        // A hidden page's dot gets alpha 0 (0x00FFFFFF), and the eye button is deselected.
        assertEquals(0x00FFFFFF, dot.getColor().getDefaultColor());
        assertFalse(eye.isSelected());
        // The next start builds the page hidden again, and on the desktop a swipe skips it.
        Launcher second = HomeScreenTest.start();
        Workspace again = second.mWorkspace;
        // The fresh launcher rebuilds that screen's page with disableVisible set.
        assertTrue(((PagedView.LayoutParams) again.getPageAt(again.getPageIndexForScreenId(screenId)).getLayoutParams()).disableVisible);
        swipeToNextPage(second);
        // On the desktop the swipe stays on page 0 because page 1 is hidden.
        assertEquals(0, again.mCurrentPage);

        // Clicking the eye on the first launcher shows the page again: the preference turns false,
        // the dot is opaque white and the eye is selected.
        eye.performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("pref_is_screen_hide_" + screenId, true));
        assertEquals(0xFFFFFFFF, dot.getColor().getDefaultColor());
        assertTrue(eye.isSelected());

        // A suggested app in the drawer opens its store page.
        launcher.mAppsCustomizeContent.setApps(new java.util.ArrayList<>(List.of(new SuggestAppInfo("Maps", "market://details?id=com.example.maps"))));
        ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).mShortcutsAndWidgets.getChildAt(0).performClick();
        // The suggested item's click starts its market URI through the application, not through
        // the activity.
        assertEquals("market://details?id=com.example.maps", shadowOf(launcher.getApplication()).getNextStartedActivity().getDataString());
    }
}

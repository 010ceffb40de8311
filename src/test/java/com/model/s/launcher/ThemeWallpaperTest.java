/*
 * Robolectric tests that enter the theme store through the launcher's settings. They check that
 * applying a saved theme from either Mine page sets the system and lock wallpapers and saves the
 * theme package and wallpaper size in the default shared preferences. They also check that the
 * hearts on the detail, preview, download and apply screens and on grid cells change a local stub
 * server's vote count. Each test gets its own StubServer, started in setUp and stopped in
 * tearDown. openStore, next and tap move between screens: each reads the intent the previous
 * activity started, or clicks a laid-out row, and builds the next activity with Robolectric.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.model.s.launcher.TestApps.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.MineThemeTabView;
import com.welrovan.theme.store.MineThemeView;
import com.welrovan.theme.store.SimpleStoreActivity;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeDetailActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.ThemePreviewActivity;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.ThemeZip;
import com.welrovan.theme.store.config.ThemeConfigService;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

import loopback.StubServer;
import model.ThemeInfo;
import theme.store.ui.ThemeGridAdapter;
import utils.BitmapUtils;

/** WP-7: a saved theme's wallpaper from the Mine pages; THEME-8: the hearts of the theme screens. */
@RunWith(RobolectricTestRunner.class)
public class ThemeWallpaperTest {
    /**
     * Runs queued async tasks to the end after each test so they cannot leak into the next one;
     * JUnit does not fix its order relative to tearDown.
     */
    @After
    public void drainDownloads() {
        TestApps.drainAsyncTasks();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        SettingData.setIsFirstRunWelcome(app, false);
        // A static field keeps its value between tests in the same Robolectric sandbox, so it is
        // cleared before every test.
        KKStoreTabHostActivity.rootPath = null;
        // votes() reaches this server through server.base, so it must be running before any heart
        // is tapped.
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /**
     * Adapter views create their child rows only during layout, so getChildAt returns null until
     * this runs; a 4000 px exact height leaves room for every row the tests read, such as the five
     * store themes.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The Launcher's settings open the store (its Theme row). */
    SimpleStoreActivity openStore() {
        Launcher launcher = HomeScreenTest.start();
        LauncherSetting.startLauncherSetting(launcher);
        // The settings screen is built from the intent the launcher just started, not launched by
        // the framework.
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class,
                shadowOf(launcher).getNextStartedActivity()).setup().visible().get();
        ListView list = setting.getListView();
        int position = 0;
        // Compares by reference, so the loop stops only on the adapter item that is the theme
        // preference object itself.
        while (list.getAdapter().getItem(position) != LauncherSetting.getThemePreference(setting)) {
            position++;
        }
        // The row view is freshly made by the adapter; its position doubles as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return Robolectric.buildActivity(SimpleStoreActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().visible().get();
    }

    <T extends Activity> T next(Activity from, Class<T> type) {
        // If nothing was started, the shadow returns null and the next line fails with a
        // NullPointerException rather than a clear assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** Taps the row named name in a Mine grid. */
    static void tap(GridView grid, String name) {
        // After a fresh layout the first visible position is 0, so the child index found below
        // equals the adapter position passed to performItemClick.
        layout(grid);
        int row = 0;
        while (!name.equals(((ThemeInfo) grid.getAdapter().getItem(row)).name)) {
            row++;
        }
        grid.performItemClick(grid.getChildAt(row), row, row);
    }

    /**
     * shadowOf on this instance gives the Robolectric shadow that records the bitmap set for each
     * wallpaper flag.
     */
    static WallpaperManager wallpapers() {
        return WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The system's wallpaper service keeps the suggested size; Robolectric's does not. */
    @Implements(WallpaperManager.class)
    public static class SizeKeepingWallpaperManager extends ShadowWallpaperManager {
        /**
         * Both stay 0 until suggestDesiredDimensions is called.
         */
        private int width, height;

        /**
         * Stores the suggested size so the two getters below read it back.
         */
        @Implementation
        protected void suggestDesiredDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Implementation
        protected int getDesiredMinimumWidth() {
            return width;
        }

        @Implementation
        protected int getDesiredMinimumHeight() {
            return height;
        }
    }

    /** WP-7 mode 1: a downloaded theme tapped in the store's Mine tab is applied with its wallpaper. */
    @Test
    @Config(shadows = SizeKeepingWallpaperManager.class)
    public void downloadedThemeInTheMineTabSetsItsWallpaper() throws Exception {
        SimpleStoreActivity store = openStore();
        // Unpacking the package under BitmapUtils.basePath/Forest makes it show up as a downloaded
        // theme in the Mine tab.
        ThemeZip.unzip(new File("stubs/server-data/theme/packages/t2.zip"), new File(BitmapUtils.basePath, "Forest"));
        store.findViewById(R.id.mine_tab).performClick();
        // Runs the work the tab click posted to the main looper, so the Mine pages exist before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        MineThemeTabView page = (MineThemeTabView) store.getMineFragment().getPages().get(0);
        GridView grid = (GridView) page.getChildAt(0);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

        tap(grid, "Forest");
        // The dialog is open while the theme is applied, and its closing marks the end of the
        // apply.
        assertTrue(page.dialog.isShowing());
        waitFor(() -> !page.dialog.isShowing());
        assertEquals("com.welrovan.theme.Forest", prefs.getString("pref_theme_package_name", null));
        assertNotNull(shadowOf(wallpapers()).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(shadowOf(wallpapers()).getBitmap(WallpaperManager.FLAG_LOCK));
        android.graphics.Bitmap set = shadowOf(wallpapers()).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Works only under SizeKeepingWallpaperManager: the saved width and height must match the
        // bitmap actually set as the system wallpaper.
        assertEquals(set.getWidth(), prefs.getInt("pref_wallpaper_width", -1));
        assertEquals(set.getHeight(), prefs.getInt("pref_wallpaper_height", -1));
    }

    /** WP-7 default mode: the same from the theme tab's Mine page (MineThemeView). */
    @Test
    public void downloadedThemeInTheThemeTabsMinePageSetsItsWallpaper() throws Exception {
        // The returned store is not used; the test goes through openStore only to reach the same
        // launcher and settings state as the other tests.
        openStore();
        ThemeZip.unzip(new File("stubs/server-data/theme/packages/t4.zip"), new File(BitmapUtils.basePath, "Graphite"));
        ThemeTabActivity tab = Robolectric.buildActivity(ThemeTabActivity.class,
                new Intent().setClassName(app, ThemeTabActivity.class.getName())).setup().visible().get();
        tab.findViewById(R.id.theme_mine_tab).performClick();
        ViewPager pager = tab.findViewById(R.id.theme_pager);
        // The pager's second child is the Mine page; the first is the online theme list.
        MineThemeView mine = (MineThemeView) pager.getChildAt(1);
        tap((GridView) mine.getChildAt(0), "Graphite");
        // This path shows no dialog to watch, so the saved wallpaper width marks that the apply
        // has finished.
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).contains("pref_wallpaper_width"));
        assertNotNull(shadowOf(wallpapers()).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(shadowOf(wallpapers()).getBitmap(WallpaperManager.FLAG_LOCK));
    }

    /** The server's vote count for name (a vote of 0 changes nothing). */
    int votes(String name) throws Exception {
        // A vote of 0 leaves the server's count unchanged, so this POST only reads the current
        // count from the JSON reply's "count" field.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.base + "/vote.php").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("name=" + name + "&vote=0").getBytes());
        return new org.json.JSONObject(new String(c.getInputStream().readAllBytes())).getInt("count");
    }

    /** The heart shows count and the server has counted it for name. */
    void voted(TextView shown, String name, int count) throws Exception {
        // The screen has to show the new count at once, while the server is polled up to 250 times
        // at 20 ms (about 5 s) because the vote reaches it asynchronously.
        assertEquals(String.valueOf(count), shown.getText().toString());
        for (int i = 0; i < 250 && votes(name) != count; i++) {
            Thread.sleep(20);
        }
        assertEquals(count, votes(name));
    }

    /** THEME-8: the hearts of the detail, preview, download and apply screens vote and show the new count. */
    @Test
    public void heartsOfTheThemeScreensVoteOnTheServer() throws Exception {
        SimpleStoreActivity store = openStore();
        // Started services come back in order; those started before the config fetch are skipped.
        Intent fetch = shadowOf(app).getNextStartedService();
        while (!fetch.getComponent().getClassName().equals(ThemeConfigService.class.getName())) {
            fetch = shadowOf(app).getNextStartedService();
        }
        // Robolectric does not run a service on startService, so the config fetch is created and
        // started by hand with flags 0 and start id 1.
        Robolectric.buildService(ThemeConfigService.class, fetch).create().startCommand(0, 1);
        GridView grid = (GridView) store.getThemeFragment().getView();
        waitFor(() -> grid.getAdapter().getCount() == 5);
        layout(grid);

        // Grid cell 0 is Ocean, and tapping its picture opens the detail screen.
        grid.getChildAt(0).findViewById(R.id.image_view).performClick();
        ThemeDetailActivity detail = next(store, ThemeDetailActivity.class);
        detail.binding.loveIcon.performClick();
        // Ocean goes from the server's 120 to 121 when it is liked on the detail screen.
        voted(detail.binding.likeCount, "Ocean", 121);
        detail.binding.downloadButton.performClick();
        // Once the download finishes, the button text turns to the preview string, and the second
        // click then opens the preview.
        waitFor(() -> detail.getString(R.string.preview).equals(detail.binding.downloadButton.currentText));
        detail.binding.downloadButton.performClick();
        ThemePreviewActivity preview = next(detail, ThemePreviewActivity.class);
        preview.binding.loveIcon.performClick();
        // The preview's heart remembers the like made on the detail screen, so this tap takes it
        // back: 121 goes back to 120.
        voted(preview.binding.likeCount, "Ocean", 120);

        // Adapter items 1 and 2 are Forest and Sunset, passed in the "theme_data" extra to screens
        // built directly.
        java.util.List<ThemeInfo> themes = ((ThemeGridAdapter) grid.getAdapter()).themes;
        ThemeDownloadActivity download = Robolectric.buildActivity(ThemeDownloadActivity.class,
                new Intent(app, ThemeDownloadActivity.class).putExtra("theme_data", themes.get(1))).setup().visible().get();
        download.likeButton.performClick();
        voted(download.likeCountText, "Forest", 86);
        ThemeApplyActivity apply = Robolectric.buildActivity(ThemeApplyActivity.class,
                new Intent(app, ThemeApplyActivity.class).putExtra("theme_data", themes.get(2))).setup().visible().get();
        apply.likeIcon.performClick();
        voted(apply.likeCountView, "Sunset", 241);
    }

    /** THEME-8: a theme liked in the list shows as liked on its download screen; a tap there takes the like back. */
    @Test
    public void themeLikedInTheListIsLikedOnItsDownloadScreen() throws Exception {
        SimpleStoreActivity store = openStore();
        Intent fetch = shadowOf(app).getNextStartedService();
        while (!fetch.getComponent().getClassName().equals(ThemeConfigService.class.getName())) {
            fetch = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(ThemeConfigService.class, fetch).create().startCommand(0, 1);
        GridView grid = (GridView) store.getThemeFragment().getView();
        waitFor(() -> grid.getAdapter().getCount() == 5);
        layout(grid);
        View cell = grid.getChildAt(0);
        // A heart tapped in the grid cell votes at once: Ocean goes from 120 to 121.
        cell.findViewById(R.id.theme_like).performClick();
        voted(cell.findViewById(R.id.theme_like_num), "Ocean", 121);

        ThemeDownloadActivity download = Robolectric.buildActivity(ThemeDownloadActivity.class,
                new Intent(app, ThemeDownloadActivity.class).putExtra("theme_data",
                        ((ThemeGridAdapter) grid.getAdapter()).themes.get(0))).setup().visible().get();
        // The download screen reads the like saved by the grid cell.
        assertTrue(download.liked);
        download.likeButton.performClick();
        voted(download.likeCountText, "Ocean", 120);
        // The default of true makes this fail if the "Ocean_is_like" key is missing as well as if
        // it is still true.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("Ocean_is_like", true));
    }

    /** THEME-11: an installed theme pack tapped in the theme tab's Mine page is saved as the theme and marked. */
    @Test
    public void installedThemeInTheThemeTabsMinePageApplies() {
        // The stub package is installed before the store opens, so the Mine page can list it as
        // Pack.
        TestApps.install("com.example.themepack", "Pack", "com.gau.go.launcherex.theme");
        openStore();
        ThemeTabActivity tab = Robolectric.buildActivity(ThemeTabActivity.class,
                new Intent().setClassName(app, ThemeTabActivity.class.getName())).setup().visible().get();
        tab.findViewById(R.id.theme_mine_tab).performClick();
        GridView grid = (GridView) ((MineThemeView) ((ViewPager) tab.findViewById(R.id.theme_pager)).getChildAt(1)).getChildAt(0);
        tap(grid, "Pack");
        // No wait is needed: this apply is checked right after the tap.
        assertEquals("com.example.themepack", PreferenceManager.getDefaultSharedPreferences(app).getString("pref_theme_package_name", null));
        // The adapter item is found again after applying because the applied mark lives on the
        // ThemeInfo, not on the tapped view.
        int row = 0;
        while (!"Pack".equals(((ThemeInfo) grid.getAdapter().getItem(row)).name)) {
            row++;
        }
        assertTrue(((ThemeInfo) grid.getAdapter().getItem(row)).applied);
    }
}

/*
 * Robolectric tests of the theme store against a local stub server, following a theme from the
 * fetched list through detail, download, preview and apply, and checking the prime reward flow,
 * likes, the Mine page, the tab host, sorting and search. Helpers build on one another: openStore
 * starts the launcher and the store, themeGrid also runs the config service and waits for the
 * grid, and preview and themeTab start from themeGrid. openStore stores the launcher for
 * settingsIcon, and preview stores the detail screen for later checks. Static store fields are
 * reset and a fresh server is started for each test. An applied theme is checked through the
 * default preference pref_theme_package_name.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.model.s.launcher.TestApps.layout;
import static com.model.s.launcher.TestApps.next;
import static com.model.s.launcher.TestApps.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import app.rennozo.RennoZoFragment;
import com.welrovan.theme.store.ThemeSearchMainActivity;
import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.MineThemeTabView;
import com.welrovan.theme.store.ThemeZip;
import ads.AdConstants;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.MineTabActivity;
import model.ThemeInfo;
import org.robolectric.shadows.ShadowDialog;
import theme.store.ui.RewardPendingDialog;
import theme.store.ui.ThemeGridAdapter;
import static org.junit.Assert.assertFalse;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import com.welrovan.theme.store.ThemeDetailActivity;
import com.welrovan.theme.store.ThemePreviewActivity;
import java.io.File;
import java.util.HashMap;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.model.s10.launcher.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.SimpleStoreActivity;
import com.welrovan.theme.store.config.ThemeConfigService;

import java.util.ArrayList;
import java.util.List;

import loopback.StubServer;
import utils.BitmapUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    /**
     * Lets downloads and other async work started by a test finish before the next test runs.
     */
    @After
    public void drainDownloads() {
        TestApps.drainAsyncTasks();
    }

    private StubServer server;
    private Application app;
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The static root path is cleared so a value from an earlier test cannot carry over.
        KKStoreTabHostActivity.rootPath = null;
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the theme config service the store started, as the system would. */
    void runThemeConfigService() {
        // Consumes the service queue in order; if it runs out before a ThemeConfigService intent
        // appears, the test fails with an AssertionError.
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(ThemeConfigService.class.getName())) {
                // Robolectric does not run started services on its own, so this creates the
                // service and gives it one start command with start id 1.
                Robolectric.buildService(ThemeConfigService.class, started).create().startCommand(0, 1);
                return;
            }
        }
        throw new AssertionError("ThemeConfigService not started");
    }

    /** THEME-1: the Launcher's settings open the store, which fetches and shows the server's themes. */
    SimpleStoreActivity openStore() {
        return TestApps.openStore(launcher = HomeScreenTest.start());
    }

    @Test
    public void storeOpensFromSettingsAndShowsTheServersThemes() {
        SimpleStoreActivity store = openStore();
        // The Theme row showed the default theme's icon: the default is one of its built-in themes.
        ListView rows = LauncherSetting.getInstance().getListView();
        // The Theme row is found by identity with the theme preference object; the search has no
        // bound and relies on that row being present.
        int row = 0;
        while (rows.getAdapter().getItem(row) != LauncherSetting.getThemePreference(LauncherSetting.getInstance())) {
            row++;
        }
        // getView with a null convertView inflates a fresh row; its widget_frame holds the theme
        // icon.
        ViewGroup frame = rows.getAdapter().getView(row, null, rows).findViewById(android.R.id.widget_frame);
        assertNotNull(((ImageView) frame.getChildAt(0)).getDrawable());
        // basePath is the app's external files directory plus "/.ThemePlay/", and every test that
        // checks downloaded files builds its paths from it.
        assertEquals(app.getExternalFilesDir(null).getPath() + "/.ThemePlay/", BitmapUtils.basePath);
        runThemeConfigService();
        GridView grid = (GridView) store.getThemeFragment().getView();
        // Five cells means the four fetched themes plus a trailing "more" tile, which sits at
        // index 4.
        waitFor(() -> grid.getAdapter().getCount() == 5);
        layout(grid);
        List<String> names = new ArrayList<>();
        // Only the first four cells are read, which skips the "more" tile.
        for (int i = 0; i < 4; i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.theme_name)).getText().toString());
        }
        assertEquals(List.of("Ocean", "Forest", "Sunset", "Graphite"), names);
        // Cell 2 is Sunset, the prime theme, so it shows the prime badge.
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.prime_icon).getVisibility());
    }

    /** The store with the server's themes in its grid. */
    GridView themeGrid() {
        SimpleStoreActivity store = openStore();
        runThemeConfigService();
        GridView grid = (GridView) store.getThemeFragment().getView();
        waitFor(() -> grid.getAdapter().getCount() == 5);
        layout(grid);
        return grid;
    }

    /** The detail screen preview() went through. */
    ThemeDetailActivity detail;

    /** THEME-5: list -> detail -> download; the downloaded theme's button opens its preview. */
    ThemePreviewActivity preview() {
        GridView grid = themeGrid();
        // Tapping the first cell's image opens the detail screen for Ocean.
        grid.getChildAt(0).findViewById(R.id.image_view).performClick();
        detail = next((android.app.Activity) grid.getContext(), ThemeDetailActivity.class);
        assertEquals("Ocean", detail.binding.themeName.getText().toString());
        assertEquals("0.01M", detail.binding.themeSize.getText().toString());
        // The button's text moves from download to preview once the download ends, and a second
        // tap then opens the preview.
        assertEquals(detail.getString(R.string.theme_download), detail.binding.downloadButton.currentText);
        detail.binding.downloadButton.performClick();
        waitFor(() -> detail.getString(R.string.preview).equals(detail.binding.downloadButton.currentText));
        // The download is unpacked under basePath into a folder named after the theme, with one
        // icon file per app package.
        assertTrue(new File(BitmapUtils.basePath, "Ocean/icons/com.android.settings.png").exists());
        detail.binding.downloadButton.performClick();
        return next(detail, ThemePreviewActivity.class);
    }

    /** The settings icon the Launcher shows. */
    Bitmap settingsIcon(ComponentName settings) {
        // Idling first lets any pending icon reload reach the home screen before the icon is read.
        shadowOf(Looper.getMainLooper()).idle();
        BubbleTextView icon = HomeScreenTest.icons(launcher.getDragLayer(), new HashMap<>()).get(settings);
        return ((ShortcutInfo) icon.getTag()).getIcon(null);
    }

    /** THEME-5, THEME-6: the previewed theme applies; the Launcher redraws its icons and the wallpaper is set. */
    @Test
    public void themeFromTheListDownloadsPreviewsAndAppliesToTheLauncher() {
        ComponentName settings = TestApps.install("com.android.settings", "Settings");
        ThemePreviewActivity preview = preview();
        preview.binding.actionButton.performClick();
        // Applying a downloaded theme stores a package name built from the theme's name; the
        // Forest and Graphite tests check the same pattern.
        assertEquals("com.welrovan.theme.Ocean", PreferenceManager.getDefaultSharedPreferences(app).getString("pref_theme_package_name", null));
        String drawn = shadowOf(settingsIcon(settings)).getDescription();
        // The shadow description includes the theme icon's file path, which shows the launcher
        // drew Settings from the downloaded file.
        assertTrue(drawn, drawn.contains(new File(BitmapUtils.basePath, "Ocean/icons/com.android.settings.png").getPath()));
        WallpaperManager wm = WallpaperManager.getInstance(app);
        // The wallpaper is set in the background, so the test waits for the system bitmap.
        waitFor(() -> shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);

        // A related theme opens its detail with back_to_store: back goes to the store.
        androidx.recyclerview.widget.RecyclerView related = detail.binding.detailList;
        // The related themes load on their own after the detail screen opens.
        waitFor(() -> related.getAdapter().getItemCount() > 0);
        layout(related);
        related.findViewHolderForAdapterPosition(0).itemView.performClick();
        ThemeDetailActivity other = next(detail, ThemeDetailActivity.class);
        other.onBackPressed();
        // Back from a detail opened from the related list starts the store instead of just
        // closing.
        assertEquals(SimpleStoreActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    /** THEME-7: a shape picked in the preview's shape page reaches the Launcher's icons once applied. */
    @Test
    public void shapePickedInThePreviewReachesTheIcons() {
        ComponentName settings = TestApps.install("com.android.settings", "Settings");
        ThemePreviewActivity preview = preview();
        // The more button shows the preview fragment with its shape page, and the idle runs the
        // fragment transaction.
        preview.binding.moreButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RennoZoFragment shapes = preview.getPreviewFragment();
        androidx.recyclerview.widget.RecyclerView page = (androidx.recyclerview.widget.RecyclerView)
                ((android.view.ViewGroup) shapes.binding.pager).getChildAt(0);
        // Layout of the fragment root creates the pager's first page and its cells.
        layout(shapes.binding.getRoot());
        View round = null;
        // Cells on the first page are compared by their label text to the round-shape string; only
        // the first eight are checked, and round stays null if none matches.
        for (int i = 0; round == null && i < 8; i++) {
            View cell = ((androidx.recyclerview.widget.RecyclerView) page.getLayoutManager().findViewByPosition(0)).getChildAt(i);
            if (((TextView) ((android.view.ViewGroup) cell).getChildAt(1)).getText().toString().equals(app.getString(R.string.icon_shape_round))) {
                round = cell;
            }
        }
        round.performClick();
        assertEquals(shape.ShapeStyle.CIRCLE, preview.themeUtil.shapeStyle);
        // The first colour picked for the stroke is kept.
        shapes.binding.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The colour dialog's first GridLayout, in tree order, holds the swatches; the one at
        // index 4 is picked.
        android.widget.GridLayout swatches = all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.GridLayout.class).get(0);
        swatches.getChildAt(4).performClick();
        assertEquals(0xFFF44336, preview.themeUtil.strokeColor);
        preview.binding.actionButton.performClick();
        // Applying stores the chosen shape by name in the default preferences.
        assertEquals("circle", PreferenceManager.getDefaultSharedPreferences(app).getString("theme_icon_shape", null));
        // Legacy graphics keep no trace of the clip: the theme's icon shows drawn once more, into
        // the shape helper's bitmap.
        String drawn = shadowOf(settingsIcon(settings)).getDescription();
        String themeIcon = new File(BitmapUtils.basePath, "Ocean/icons/com.android.settings.png").getPath();
        // (?s) lets the final .* span newlines; the description must list two drawn bitmaps of any
        // size, then the theme icon's file, in that order.
        assertTrue(drawn, drawn.matches("(?s)Bitmap \\(\\d+ x \\d+\\)\nBitmap \\(\\d+ x \\d+\\)\nBitmap for file:" + java.util.regex.Pattern.quote(themeIcon) + ".*"));
    }

    /** The views of type under view, in tree order. */
    static <T extends View> List<T> all(View view, Class<T> type) {
        // The walk is depth-first in pre-order, and the root view itself is included when it
        // matches.
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        // The ViewGroup test is part of the loop condition, so a leaf view adds no children.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            found.addAll(all(((android.view.ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /** The download screen of the server's theme at index, tapped in the tab store's online themes. */
    ThemeDownloadActivity downloadScreen(int index) {
        // The static download state is reset so a state left by an earlier test does not change
        // what the button does.
        ThemeDownloadActivity.downloadState = ThemeDownloadActivity.STATE_IDLE;
        ThemeTabActivity tab = themeTab();
        // The first child of the theme pager is the latest-themes view, whose list loads after the
        // tab starts.
        ThemeLatestView latest = (ThemeLatestView) ((android.view.ViewGroup) tab.findViewById(R.id.theme_pager)).getChildAt(0);
        waitFor(() -> latest.themeList != null);
        GridView grid = (GridView) latest.getChildAt(0);
        layout(grid);
        // The index is a position in the latest grid's order, so 1 is Forest and 2 is Sunset, as
        // the file checks in the two callers show.
        grid.getChildAt(index).findViewById(R.id.image_view).performClick();
        return next(tab, ThemeDownloadActivity.class);
    }

    /** THEME-9: the download screen downloads the theme, then applies it with its wallpaper. */
    @Test
    public void downloadScreenDownloadsThenApplies() {
        ThemeDownloadActivity screen = downloadScreen(1);
        // The first tap downloads and the second applies, once the button's state reaches
        // STATE_DOWNLOADED.
        screen.downloadButton.performClick();
        waitFor(() -> screen.downloadButton.state == ThemeDownloadActivity.STATE_DOWNLOADED);
        assertTrue(new File(BitmapUtils.basePath, "Forest/wallpaper.jpg").exists());
        screen.downloadButton.performClick();
        assertEquals("com.welrovan.theme.Forest", PreferenceManager.getDefaultSharedPreferences(app).getString("pref_theme_package_name", null));
        WallpaperManager wm = WallpaperManager.getInstance(app);
        waitFor(() -> shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        // The progress dialog shown while applying must close once the work ends.
        waitFor(() -> !screen.progressDialog.isShowing());
    }

    /** THEME-10: a prime theme opens the prime screen; with a rewarded ad, the reward unlocks the download. */
    @Test
    public void primeThemeWaitsOnTheRewardedAd() {
        ThemeDownloadActivity screen = downloadScreen(2);
        screen.downloadButton.performClick();
        // Without a reward, tapping a prime theme only starts the prime screen's action, and the
        // button stays idle.
        assertEquals("com.welrovan.PrimeActivity", shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(ThemeDownloadActivity.STATE_IDLE, screen.downloadButton.state);

        List<String> asked = AdConstants.getInstance(app).requests;
        // The number of rewarded-ad requests so far is the baseline for the final count.
        int shown = java.util.Collections.frequency(asked, "showRewardedAd");
        // The next rewarded ad will grant its reward, so the goto button leads to the unlock and
        // the download.
        AdConstants.rewardNext = true;
        screen.downloadButton.performClick();
        RewardPendingDialog dialog = (RewardPendingDialog) ShadowDialog.getLatestDialog();
        dialog.gotoButton.performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> new File(BitmapUtils.basePath, "Sunset/wallpaper.jpg").exists());
        assertTrue(screen.unlocked);
        // The countdown's end does not ask for the ad a second time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(shown + 1, java.util.Collections.frequency(asked, "showRewardedAd"));

        // A wallpaper's reward goes on to the cropper without another tap.
        AdConstants.rewardNext = true;
        // The wallpaper screen gets the downloaded Sunset wallpaper as a file URI; its reward
        // should start the cropper for a result.
        com.welrovan.theme.store.WallpaperSetActivity set = Robolectric.buildActivity(com.welrovan.theme.store.WallpaperSetActivity.class,
                new Intent(app, com.welrovan.theme.store.WallpaperSetActivity.class)
                        .setData(android.net.Uri.fromFile(new File(BitmapUtils.basePath, "Sunset/wallpaper.jpg")))).setup().visible().get();
        set.binding.setButton.performClick();
        ((RewardPendingDialog) ShadowDialog.getLatestDialog()).gotoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.welrovan.theme.store.WallpaperCropperActivity.class.getName(),
                shadowOf(set).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** The server's vote count for name (a vote of 0 changes nothing). */
    int votes(String name) {
        // Posts a vote of 0 to read the current count from the JSON "count" field; any I/O or
        // parse failure becomes an AssertionError.
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.base + "/vote.php").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("name=" + name + "&vote=0").getBytes());
            return new org.json.JSONObject(new String(c.getInputStream().readAllBytes())).getInt("count");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** THEME-8: a heart in the list votes on the server and shows the new count. */
    @Test
    public void likeInTheListVotesOnTheServer() {
        View cell = themeGrid().getChildAt(0);
        cell.findViewById(R.id.theme_like).performClick();
        // The label changes at once, from the previous count of 120 to 121, while the server's
        // count is waited for.
        assertEquals("121", ((TextView) cell.findViewById(R.id.theme_like_num)).getText().toString());
        waitFor(() -> votes("Ocean") == 121);
        // The like is also kept locally under the theme name followed by "_is_like".
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("Ocean_is_like", false));
    }

    /** The store's Mine tab, opened with its tab button, and its themes page. */
    GridView mineThemes(SimpleStoreActivity store) {
        store.findViewById(R.id.mine_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineThemeTabView page = (MineThemeTabView) store.getMineFragment().getPages().get(0);
        GridView grid = (GridView) page.getChildAt(0);
        layout(grid);
        return grid;
    }

    /**
     * Returns the first adapter position whose theme has this name, or -1 when there is none,
     * which is how a removed row is checked.
     */
    static int row(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((ThemeInfo) grid.getAdapter().getItem(i)).name)) {
                return i;
            }
        }
        return -1;
    }

    /** THEME-11: tapping an installed theme pack in Mine applies it and marks its row. */
    @Test
    public void installedThemeInMineApplies() {
        ComponentName pack = TestApps.install("com.example.themepack", "Pack", "com.gau.go.launcherex.theme");
        GridView grid = mineThemes(openStore());
        int row = row(grid, "Pack");
        // The row's position is passed as both position and id.
        grid.performItemClick(grid.getChildAt(row), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pack.getPackageName(), PreferenceManager.getDefaultSharedPreferences(app).getString("pref_theme_package_name", null));
        assertTrue(((ThemeInfo) grid.getAdapter().getItem(row)).applied);
    }

    /** THEME-12: a long press on a downloaded theme in Mine removes its files and its row. */
    @Test
    public void downloadedThemeInMineIsRemoved() throws Exception {
        ComponentName settings = TestApps.install("com.android.settings", "Settings");
        SimpleStoreActivity store = openStore();
        // Unpacking the server's package straight into basePath/Graphite makes Mine list it as
        // downloaded without going through the server.
        File dir = new File(BitmapUtils.basePath, "Graphite");
        ThemeZip.unzip(new File("stubs/server-data/theme/packages/t4.zip"), dir);
        GridView grid = mineThemes(store);
        int row = row(grid, "Graphite");
        grid.performItemClick(grid.getChildAt(row), row, row);
        String themeIcon = new File(dir, "icons/com.android.settings.png").getPath();
        // Applying from Mine redraws icons in the background, so the test waits until the icon's
        // description names the theme file.
        waitFor(() -> shadowOf(settingsIcon(settings)).getDescription().contains(themeIcon));
        Bitmap themed = settingsIcon(settings);
        // The long-click listener is called directly with the same position and id.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(row), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dir.exists());
        // Once removed, the row lookup returns -1; the next check compares the Bitmap objects by
        // identity, so any newly drawn icon passes.
        assertEquals(-1, row(grid, "Graphite"));
        // The launcher, told of the removal, draws its icons again.
        assertFalse(themed == settingsIcon(settings));
    }

    /** THEME-2: the tab store opens on the asked tab, a tab button switches tabs and is remembered. */
    @Test
    public void tabStoreSwitchesTabsAndRemembersTheLast() throws Exception {
        Launcher home = HomeScreenTest.start();
        // The tab store is asked to open on THEME, and the host is taken from the launcher's next
        // started activity.
        KKStoreTabHostActivity.start("THEME", home, false, 0);
        KKStoreTabHostActivity host = next(home, KKStoreTabHostActivity.class);
        assertEquals("THEME", host.tabHost.getCurrentTabTag());
        host.findViewById(R.id.mine_tab).performClick();
        assertEquals("MINE", host.tabHost.getCurrentTabTag());
        // The last tab shown is stored in the store's own preference file.
        assertEquals("MINE", app.getSharedPreferences("store_pref_file", 0).getString("pref_last_display_tab", null));
        assertEquals(app.getString(R.string.theme_mine_tab_title), host.toolbar.getTitle().toString());
        host.findViewById(R.id.theme_tab).performClick();
        assertEquals(app.getString(R.string.play_theme_tab_title), host.toolbar.getTitle().toString());
        // A "tab" extra picks the tab the host opens on, and the toolbar title follows it.
        KKStoreTabHostActivity live = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                new Intent(app, KKStoreTabHostActivity.class).putExtra("tab", "LIVE_WALLPAPER")).setup().get();
        assertEquals(app.getString(R.string.theme_live_wallpaper_tab_title), live.toolbar.getTitle().toString());

        // Mine lists what the store saved; a theme opens its apply screen.
        ThemeZip.unzip(new File("stubs/server-data/theme/packages/t4.zip"), new File(BitmapUtils.basePath, "Graphite"));
        // A one-byte file in the wallpaper folder is enough for it to appear in Mine's wallpaper
        // list.
        File wallpaper = new File(wallpaperfile.WallpaperFileUtils.wallpaperPath, "sea.jpg");
        wallpaper.getParentFile().mkdirs();
        java.nio.file.Files.write(wallpaper.toPath(), new byte[]{1});
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class, new Intent(app, MineTabActivity.class)
                .putExtra(MineTabActivity.EXTRA_TAB, "theme")).setup().get();
        // In tree order, the first ListView is the themes page and the second is the wallpapers
        // page.
        List<ListView> pages = all(mine.findViewById(android.R.id.content), ListView.class);
        ListView themes = pages.get(0);
        ListView wallpapers = pages.get(1);
        assertEquals("sea.jpg", wallpapers.getAdapter().getItem(0));
        int row = 0;
        while (!"Graphite".equals(themes.getAdapter().getItem(row))) {
            row++;
        }
        themes.performItemClick(null, row, row);
        ThemeApplyActivity apply = next(mine, ThemeApplyActivity.class);
        apply.findViewById(R.id.theme_apply_button).performClick();
        // Applying runs in the background, so the test waits for the preference to change.
        waitFor(() -> "com.welrovan.theme.Graphite".equals(PreferenceManager.getDefaultSharedPreferences(app).getString("pref_theme_package_name", null)));

        host.findViewById(R.id.mine_tab).performClick();
        // The new host has no "tab" extra, so it opens on the tab stored by the mine-tab click
        // just before.
        KKStoreTabHostActivity again = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                new Intent(app, KKStoreTabHostActivity.class)).setup().get();
        assertEquals("MINE", again.tabHost.getCurrentTabTag());
    }

    /**
     * The theme tab, started with the intent the tab store gives it (the store's embedded tabs
     * don't start under Robolectric), after the store has fetched the server's themes.
     */
    ThemeTabActivity themeTab() {
        // Called for its side effects: the launcher and the store start, and the themes are
        // fetched; the grid itself is not used.
        themeGrid();
        return Robolectric.buildActivity(ThemeTabActivity.class,
                new Intent().setClassName(app, ThemeTabActivity.class.getName())).setup().visible().get();
    }

    /** THEME-3: the theme tab's sort dialog re-sorts the server's themes and keeps the choice. */
    @Test
    public void sortDialogResortsTheLatestThemes() {
        // The grid's "more" tile, without a prime badge, opens the tab store's theme tab.
        GridView grid = themeGrid();
        // Index 4 is the "more" tile that follows the four themes.
        View more = grid.getChildAt(4);
        assertEquals(View.GONE, more.findViewById(R.id.prime_icon).getVisibility());
        more.findViewById(R.id.image_view).performClick();
        assertEquals("THEME", next((android.app.Activity) grid.getContext(), KKStoreTabHostActivity.class).tabHost.getCurrentTabTag());
        ThemeTabActivity tab = Robolectric.buildActivity(ThemeTabActivity.class,
                new Intent().setClassName(app, ThemeTabActivity.class.getName())).setup().visible().get();
        tab.findViewById(R.id.theme_sort_button).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ListView sorts = (ListView) ((android.view.ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        // Choosing sort option 1 stores 1 under theme_latest_sort and re-sorts the list so that
        // Sunset comes first.
        sorts.performItemClick(sorts.getAdapter().getView(1, null, sorts), 1, 1);
        assertEquals(1, app.getSharedPreferences("store_pref_file", 0).getInt("theme_latest_sort", 0));
        ThemeLatestView latest = (ThemeLatestView) ((android.view.ViewGroup) tab.findViewById(R.id.theme_pager)).getChildAt(0);
        // The re-sorted list arrives later, so the test waits for both a list and Sunset at its
        // head.
        waitFor(() -> latest.themeList != null && latest.themeList.get(0).name.equals("Sunset"));
        List<String> names = new ArrayList<>();
        for (ThemeInfo theme : latest.themeList) {
            names.add(theme.name);
        }
        assertEquals(List.of("Sunset", "Ocean", "Forest", "Graphite"), names);
    }

    /** THEME-4: search from the theme tab filters the server's themes; a result opens its detail. */
    @Test
    public void searchFindsAThemeAndOpensItsDetail() {
        ThemeTabActivity tab = themeTab();
        tab.findViewById(R.id.theme_search_button).performClick();
        ThemeSearchMainActivity search = next(tab, ThemeSearchMainActivity.class);
        // The lowercase query "sun" matches only Sunset, so matching does not depend on case here.
        search.binding.searchEdit.setText("sun");
        androidx.recyclerview.widget.RecyclerView results = search.binding.resultView;
        layout(results);
        // Past the one result, the footer spans both columns.
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals(1, results.findViewHolderForAdapterPosition(1).getItemViewType());
        assertEquals(2, ((androidx.recyclerview.widget.GridLayoutManager) results.getLayoutManager()).getSpanSizeLookup().getSpanSize(1));
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        ThemeDetailActivity detail = next(search, ThemeDetailActivity.class);
        assertEquals("Sunset", detail.dataBean.name);
    }
}

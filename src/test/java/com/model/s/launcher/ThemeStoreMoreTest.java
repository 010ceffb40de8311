package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.model.s.launcher.TestApps.layout;
import static com.model.s.launcher.TestApps.next;
import static com.model.s.launcher.TestApps.row;
import static com.model.s.launcher.TestApps.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.liveeffectlib.JalraRoSettingActivity;
import com.liveeffectlib.edit.EditActivity;
import com.liveeffectlib.picmotion.PicMotionActivity;
import com.liveeffectlib.preview.PreviewActivity;
import com.liveeffectlib.wallpaper.WallpaperListActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.LiveWallpaperActivity;
import com.welrovan.theme.store.MineThemeTabView;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.SimpleStoreActivity;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.util.FlowLayout;
import com.welrovan.theme.store.view.LiveWallpaperFeedView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.wallpaper.list.TopLikeHolder;
import loopback.StubServer;
import model.ThemeInfo;

/** THEME-3 categories and filter, THEME-11 installed packs' icons, and the store's live-wallpaper tab (issue 11). */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreMoreTest {
    @After
    public void drainDownloads() {
        TestApps.drainAsyncTasks();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        SettingData.setIsFirstRunWelcome(app, false);
        KKStoreTabHostActivity.rootPath = null;
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The Launcher's settings open the store (its Theme row). */
    SimpleStoreActivity openStore() {
        return TestApps.openStore(launcher = HomeScreenTest.start());
    }

    /** An embedded tab of the tab store, through the intent the tab store gives it. */
    <T extends Activity> T tab(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent().setClassName(app, type.getName())).setup().visible().get();
    }

    static List<String> shown(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((ThemeInfo) grid.getAdapter().getItem(i)).name);
        }
        return names;
    }

    /** THEME-3: a category, then the filter popup, narrow the server's themes; cancel keeps them. */
    @Test
    public void categoryAndFilterNarrowTheServersThemes() {
        openStore();
        Intent fetch = shadowOf(app).getNextStartedService();
        while (!fetch.getComponent().getClassName().equals(ThemeConfigService.class.getName())) {
            fetch = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(ThemeConfigService.class, fetch).create().startCommand(0, 1);
        waitFor(() -> ThemeConfigService.loadThemes(app).size() == 4);
        ThemeTabActivity themes = tab(ThemeTabActivity.class);
        themes.findViewById(R.id.theme_filter_button).performClick();
        NewThemeTabActivity screen = next(themes, NewThemeTabActivity.class);
        GridView grid = screen.findViewById(R.id.new_theme_grid);
        GridView categories = screen.findViewById(R.id.new_theme_categories);
        layout(categories);

        categories.performItemClick(categories.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Ocean", "Sunset"), shown(grid));

        categories.performItemClick(categories.getChildAt(5), 5, 5);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        FlowLayout style = popup.getContentView().findViewById(R.id.pop_filter_style_fl);
        assertTrue(style.getChildAt(0).isSelected());
        style.getChildAt(0).performClick();
        ((FlowLayout) popup.getContentView().findViewById(R.id.pop_filter_shape_fl)).getChildAt(1).performClick();
        popup.getContentView().findViewById(R.id.pop_filter_bottom_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertEquals(List.of("Square"), screen.selectedTags);
        assertEquals(List.of("Forest", "Graphite"), shown(grid));

        screen.findViewById(R.id.new_theme_filter).performClick();
        popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.pop_filter_bottom_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertEquals(List.of("Forest", "Graphite"), shown(grid));
    }

    String settingsIcon(ComponentName settings) {
        shadowOf(Looper.getMainLooper()).idle();
        BubbleTextView icon = HomeScreenTest.icons(launcher.getDragLayer(), new java.util.HashMap<>()).get(settings);
        return shadowOf(((ShortcutInfo) icon.getTag()).getIcon(null)).getDescription();
    }

    /**
     * THEME-11: applying an installed pack from Mine makes the icon cache look the apps up in the
     * pack; a stand-in pack has no resources (no appfilter), so the app's own icon stays.
     */
    @Test
    public void installedPackWithoutAnIconForTheAppLeavesItsOwnIcon() {
        ComponentName settings = TestApps.install("com.android.settings", "Settings");
        TestApps.install("com.example.iconpack", "Pack", "com.gau.go.launcherex.theme");
        SimpleStoreActivity store = openStore();
        String own = settingsIcon(settings);
        store.findViewById(R.id.mine_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) ((MineThemeTabView) store.getMineFragment().getPages().get(0)).getChildAt(0);
        layout(grid);
        int row = 0;
        while (!"Pack".equals(((ThemeInfo) grid.getAdapter().getItem(row)).name)) {
            row++;
        }
        grid.performItemClick(grid.getChildAt(row), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.iconpack", PreferenceManager.getDefaultSharedPreferences(app).getString("pref_theme_package_name", null));
        assertEquals(own, settingsIcon(settings));
    }

    static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Issue 11: the store's live-wallpaper tab leads to the catalogue and the effect screens. */
    @Test
    public void liveWallpaperTabLeadsToTheCatalogueAndTheEffectScreens() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        SimpleStoreActivity store = openStore();
        store.findViewById(R.id.live_wallpaper_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((LiveWallpaperFeedView) store.getLiveWallpaperFragment().getView()).findViewById(R.id.live_wallpaper_feed_more).performClick();
        KKStoreTabHostActivity host = next(store, KKStoreTabHostActivity.class);
        assertEquals("LIVE_WALLPAPER", host.tabHost.getCurrentTabTag());

        LiveWallpaperActivity live = tab(LiveWallpaperActivity.class);
        waitFor(() -> !live.onlineModel.wallpapers.isEmpty());
        RecyclerView rows = null;
        for (int i = 0; i < live.binding.viewPager.getChildCount(); i++) {
            View page = live.binding.viewPager.getChildAt(i);
            if (((RecyclerView) page).getAdapter() == live.onlineAdapter) {
                rows = (RecyclerView) page;
            }
        }
        row(rows, 0).itemView.performClick();
        EditActivity editor = next(live, EditActivity.class);
        editor.findViewById(R.id.edit_light_settings).performClick();
        assertEquals(JalraRoSettingActivity.class.getName(), started(editor));
        row(rows, 2).itemView.performClick();
        assertEquals(PicMotionActivity.class.getName(), started(live));
        row(rows, 5).itemView.performClick();
        assertEquals(PreviewActivity.class.getName(), started(live));

        ((TopLikeHolder) row(rows, 3)).moreView.performClick();
        WallpaperListActivity catalogue = next(live, WallpaperListActivity.class);
        row(catalogue.binding.wallpaperList, 0).itemView.performClick();
        assertEquals(PreviewActivity.class.getName(), started(catalogue));
    }
}

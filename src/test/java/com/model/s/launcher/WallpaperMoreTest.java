/*
 * Robolectric test that follows the wallpaper categories path from the home screen through the
 * store. It runs the config service against StubServer, then taps the categories link and follows
 * the tab host's intent. Finally it checks the category count and that one category's grid holds
 * only its own wallpaper.
 */
package com.model.s.launcher;

import static com.model.s.launcher.TestApps.next;
import static com.model.s.launcher.TestApps.row;
import static com.model.s.launcher.TestApps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.SimpleStoreActivity;
import com.welrovan.theme.store.WallpaperEachCategoryActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.welrovan.theme.store.config.WpaperConfigService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;
import org.robolectric.shadow.api.Shadow;

import loopback.StubServer;
import model.ThemeItem;

/** WP-3 wallpaper categories. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperMoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clears the first-run welcome flag before every test.
        SettingData.setIsFirstRunWelcome(app, false);
    }

    @After
    public void drainDownloads() {
        TestApps.drainAsyncTasks();
    }

    /** The intent the tab host gives its current tab (Robolectric starts no embedded activity). */
    static Intent tabIntent(KKStoreTabHostActivity host) {
        ShadowTabHost tabs = Shadow.extract(host.tabHost);
        return ((ShadowTabSpec) Shadow.extract(tabs.getSpecByTag(host.tabHost.getCurrentTabTag()))).getContentAsIntent();
    }

    /** WP-3: the wallpaper tab's "categories" link lists the server's categories; one shows only its own. */
    @Test
    public void categoriesLinkListsTheServersCategoriesAndACategoryShowsOnlyItsWallpapers() throws Exception {
        StubServer server = StubServer.start();
        try {
            SimpleStoreActivity store = TestApps.openStore(HomeScreenTest.start());
            Intent fetch = shadowOf(app).getNextStartedService();
            // Opening the launcher and store starts more than one service, so the loop takes
            // queued service intents until it reaches the config service's. If none is left to
            // take, getNextStartedService gives null and the loop throws NullPointerException.
            while (!fetch.getComponent().getClassName().equals(WpaperConfigService.class.getName())) {
                fetch = shadowOf(app).getNextStartedService();
            }
            Robolectric.buildService(WpaperConfigService.class, fetch).create().startCommand(0, 1);
            waitFor(() -> WpaperConfigService.loadWallpapers(app).size() == 4);
            store.findViewById(R.id.wallpaper_tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((ViewGroup) store.getWallpaperFragment().getView()).getChildAt(0).performClick();

            KKStoreTabHostActivity host = next(store, KKStoreTabHostActivity.class);
            assertEquals("WALLPAPER", host.tabHost.getCurrentTabTag());
            WallpaperTabActivity tab = Robolectric.buildActivity(WallpaperTabActivity.class, tabIntent(host)).setup().visible().get();
            // The tab opens directly on its categories page.
            assertEquals(WallpaperTabActivity.PAGE_CATEGORIES, tab.binding.pager.getCurrentItem());
            RecyclerView categories = null;
            // Scans the pager's children for the RecyclerView; if none is found, categories stays
            // null and the count check throws.
            for (int i = 0; i < tab.binding.pager.getChildCount(); i++) {
                if (tab.binding.pager.getChildAt(i) instanceof RecyclerView) {
                    categories = (RecyclerView) tab.binding.pager.getChildAt(i);
                }
            }
            assertEquals(2, categories.getAdapter().getItemCount()); // Nature, City

            // Row 1 is City, which starts the category screen for a result with its name in
            // wallpaper_data.
            row(categories, 1).itemView.performClick();
            ShadowActivity.IntentForResult open = shadowOf(tab).getNextStartedActivityForResult();
            assertEquals("City", open.intent.getStringExtra("wallpaper_data"));
            WallpaperEachCategoryActivity city = Robolectric.buildActivity(WallpaperEachCategoryActivity.class,
                    open.intent).setup().visible().get();
            // The grid is the second child of the first view under the content frame.
            RecyclerView grid = (RecyclerView) ((ViewGroup) ((ViewGroup) city.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            assertEquals(1, grid.getAdapter().getItemCount());
            // City holds one wallpaper, w4, whose ThemeItem is kept as the row view's tag.
            assertEquals("w4", ((ThemeItem) row(grid, 0).itemView.getTag()).id);
        } finally {
            server.stop();
        }
    }
}

/*
 * Builds a three-page ViewPager: a GridView of the online wallpapers read from the last saved
 * list, a WallpaperLocalView, and a RecyclerView of categories. The pages shown now use what
 * loadWallpapers returned before the service's fetch finishes. Tapping an online cell opens
 * WallpaperDetailPagerActivity. Both the two tab buttons and page swipes go through markTab, and
 * onDestroy releases the online adapter.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.model.s10.launcher.R;
import com.welrovan.theme.databinding.PlayWallpaperActivityBinding;
import com.welrovan.theme.store.config.WpaperConfigService;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.actions2.ActionClickListener;
import model.ThemeItem;
import theme.store.ui.GridSpacingDecoration;
import theme.store.ui.WallpaperCategoryAdapter;
import theme.store.ui.WallpaperGridAdapter;

/**
 * The wallpaper tab of the store: the online wallpapers and the local ones, with search and the
 * 3D wallpaper entry, and the categories of the online ones (extra "page" PAGE_CATEGORIES).
 */
public class WallpaperTabActivity extends Activity {
    /**
     * Index of the categories page in pages; it has no tab button of its own.
     */
    public static final int PAGE_CATEGORIES = 2;
    public PlayWallpaperActivityBinding binding;
    private WallpaperGridAdapter onlineAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.play_wallpaper_activity);
        // The store's folders, as its first screen sets them; the list is fetched again for next time.
        KKStoreTabHostActivity.setStorePaths(this);
        WpaperConfigService.start(this);

        ArrayList<ThemeItem> items = WpaperConfigService.loadWallpapers(this);
        GridView online = new GridView(this);
        online.setNumColumns(getResources().getInteger(R.integer.theme_gire_wallpaper_column));
        onlineAdapter = new WallpaperGridAdapter(this, items);
        online.setAdapter(onlineAdapter);
        online.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, WallpaperDetailPagerActivity.class);
            // The whole list is copied into a new ArrayList for the extra, together with the
            // tapped cell's position.
            intent.putExtra("wallpaper_list", new ArrayList<>(items));
            intent.putExtra("position", position);
            startActivity(intent);
        });
        // The categories: each shown by its first wallpaper; a tap opens the category's screen.
        LinkedHashMap<String, ThemeItem> covers = new LinkedHashMap<>();
        for (ThemeItem item : items) {
            if (item.category != null) {
                // putIfAbsent keeps the first item of each category, and the LinkedHashMap keeps
                // first-seen order, so values() and keySet() line up index by index. For example,
                // items A(x), B(y), C(x) give covers [A, B] and categories [x, y]. Items with no
                // category are left out.
                covers.putIfAbsent(item.category, item);
            }
        }
        WallpaperCategoryAdapter categoryAdapter = new WallpaperCategoryAdapter(this, new ArrayList<>(covers.values()));
        categoryAdapter.categories = covers.keySet().toArray(new String[0]);
        RecyclerView categories = new RecyclerView(this);
        categories.setLayoutManager(categoryAdapter.layoutManager);
        int padding = getResources().getDimensionPixelSize(R.dimen.theme_item_list_padding_start_end);
        // The second spacing is half the padding, so 16px padding gives 8.
        categories.addItemDecoration(new GridSpacingDecoration(categoryAdapter, padding, padding >> 1));
        categories.setAdapter(categoryAdapter);
        // Each page view is built once here. instantiateItem re-adds the same view and destroyItem
        // removes it, so a page keeps its state when the pager drops it and brings it back.
        View[] pages = {online, new WallpaperLocalView(this), categories};
        binding.pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        binding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        binding.onlineTab.setOnClickListener(v -> selectTab(0));
        binding.localTab.setOnClickListener(v -> selectTab(1));
        binding.searchButton.setOnClickListener(new ActionClickListener(this, 24));
        binding.wallpaper3dButton.setOnClickListener(new theme.store.ui.ActionClickListener(this, 1));
        // The page extra defaults to 0, the online page.
        selectTab(getIntent().getIntExtra("page", 0));
    }

    /** Shows page index: 0 online, 1 local, 2 categories. */
    public void selectTab(int index) {
        binding.pager.setCurrentItem(index);
        markTab(index);
    }

    private void markTab(int index) {
        binding.onlineTab.setSelected(index == 0);
        binding.localTab.setSelected(index == 1);
        // Only the two tab buttons are marked, so on the categories page (2) both show as
        // unselected at half alpha.
        binding.onlineTab.setAlpha(index == 0 ? 1f : 0.5f);
        binding.localTab.setAlpha(index == 1 ? 1f : 0.5f);
    }

    /** A picture picked from the local page's first cell opens in the set screen. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked Uri comes from getData, or from the first ClipData item when only ClipData is
        // set; no data gives null.
        Uri uri = data == null ? null : data.getData() != null ? data.getData()
                : data.getClipData() != null ? data.getClipData().getItemAt(0).getUri() : null;
        // Only request code 1 with RESULT_OK and a non-null Uri opens the set screen; any other
        // result is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && uri != null) {
            startActivity(new Intent(this, WallpaperSetActivity.class).setData(uri));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onlineAdapter.release();
    }
}

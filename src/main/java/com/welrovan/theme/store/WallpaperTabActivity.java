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
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.model.s10.launcher.R;
import com.welrovan.theme.databinding.PlayWallpaperActivityBinding;
import com.welrovan.theme.store.config.WpaperConfigService;

import java.util.ArrayList;

import app.actions2.ActionClickListener;
import model.ThemeItem;
import utils.BitmapUtils;
import wallpaperfile.WallpaperFileUtils;
import theme.store.ui.WallpaperGridAdapter;

/**
 * The wallpaper tab of the store: the online wallpapers and the local ones, with search and the
 * 3D wallpaper entry.
 */
public class WallpaperTabActivity extends Activity {
    public PlayWallpaperActivityBinding binding;
    private WallpaperGridAdapter onlineAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.play_wallpaper_activity);
        // The store's folders, as its first screen sets them; the list is fetched again for next time.
        if (BitmapUtils.basePath == null && getExternalFilesDir(null) != null) {
            KKStoreTabHostActivity.rootPath = getExternalFilesDir(null).getPath();
            BitmapUtils.basePath = KKStoreTabHostActivity.rootPath + "/.ThemePlay/";
            WallpaperFileUtils.wallpaperPath = BitmapUtils.basePath + "wallpaper/";
        }
        WpaperConfigService.start(this);

        ArrayList<ThemeItem> items = WpaperConfigService.loadWallpapers(this);
        GridView online = new GridView(this);
        online.setNumColumns(getResources().getInteger(R.integer.theme_gire_wallpaper_column));
        onlineAdapter = new WallpaperGridAdapter(this, items);
        online.setAdapter(onlineAdapter);
        online.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, WallpaperDetailPagerActivity.class);
            intent.putExtra("wallpaper_list", new ArrayList<>(items));
            intent.putExtra("position", position);
            startActivity(intent);
        });
        View[] pages = {online, new WallpaperLocalView(this)};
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
        markTab(0);
    }

    /** Shows page index: 0 online, 1 local. */
    public void selectTab(int index) {
        binding.pager.setCurrentItem(index);
        markTab(index);
    }

    private void markTab(int index) {
        binding.onlineTab.setSelected(index == 0);
        binding.localTab.setSelected(index == 1);
        binding.onlineTab.setAlpha(index == 0 ? 1f : 0.5f);
        binding.localTab.setAlpha(index == 1 ? 1f : 0.5f);
    }

    /** A picture picked from the local page's first cell opens in the set screen. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = data == null ? null : data.getData() != null ? data.getData()
                : data.getClipData() != null ? data.getClipData().getItemAt(0).getUri() : null;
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

package com.welrovan.theme.store;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welrovan.theme.store.config.WpaperConfigService;

import java.util.ArrayList;

import model.ThemeItem;

/**
 * A wallpaper category (extra "wallpaper_data", its name): the wallpapers of the store's last
 * fetched list as a grid of thumbnails, with a Back button.
 */
public class WallpaperEachCategoryActivity extends Activity {
    public String category;
    public final ArrayList<ThemeItem> wallpapers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object data = getIntent().getSerializableExtra("wallpaper_data");
        category = data == null ? "" : data.toString();
        wallpapers.addAll(WpaperConfigService.loadWallpapers(this));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button back = new Button(this);
        back.setText(android.R.string.cancel);
        back.setOnClickListener(v -> finish());
        bar.addView(back);
        TextView title = new TextView(this);
        title.setText(category);
        title.setTextSize(20);
        bar.addView(title);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final int cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return wallpapers.size();
            }

            @Override
            public Object getItem(int position) {
                return wallpapers.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView thumb = convertView instanceof ImageView ? (ImageView) convertView
                        : new ImageView(WallpaperEachCategoryActivity.this);
                thumb.setLayoutParams(new GridView.LayoutParams(cellSize, cellSize));
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ThemeItem item = wallpapers.get(position);
                Glide.with(WallpaperEachCategoryActivity.this)
                        .load(item.WallpaperThumbUri.isEmpty() ? item.url : item.WallpaperThumbUri).into(thumb);
                return thumb;
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        setTitle(category);
    }
}

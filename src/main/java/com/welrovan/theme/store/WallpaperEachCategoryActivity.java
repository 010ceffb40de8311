/*
 * Builds a screen for one category. It filters the wallpaper list last saved by
 * WpaperConfigService down to the items whose category equals the extra, then shows them in a
 * RecyclerView below a bar holding a button and the category name. All views are created in code,
 * and the adapter supplies the grid's layout manager and spacing.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.MultiClickListener;
import com.welrovan.theme.store.config.WpaperConfigService;

import java.util.ArrayList;

import model.ThemeItem;
import theme.store.ui.WallpaperCategoryAdapter;

/**
 * A wallpaper category (extra "wallpaper_data", its name): the wallpapers of that category in the
 * store's last fetched list as a grid of square thumbnails (WallpaperCategoryAdapter; a tap opens
 * the wallpaper in WallpaperSetActivity), with a Back button.
 */
public class WallpaperEachCategoryActivity extends Activity {
    public String category;
    public final ArrayList<ThemeItem> wallpapers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object data = getIntent().getSerializableExtra("wallpaper_data");
        // A missing extra becomes the empty string, so then only items whose category is literally
        // empty are kept. Items with a null category never match, since equals returns false for
        // null.
        category = data == null ? "" : data.toString();
        for (ThemeItem item : WpaperConfigService.loadWallpapers(this)) {
            if (category.equals(item.category)) {
                wallpapers.add(item);
            }
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button back = new Button(this);
        back.setText(android.R.string.cancel);
        back.setOnClickListener(new MultiClickListener(this, -1));
        bar.addView(back);
        TextView title = new TextView(this);
        title.setText(category);
        title.setTextSize(20);
        bar.addView(title);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        WallpaperCategoryAdapter adapter = new WallpaperCategoryAdapter(this, wallpapers);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(adapter.layoutManager);
        grid.addItemDecoration(adapter.spacingDecoration);
        grid.setAdapter(adapter);
        // Height 0 with weight 1 makes the grid take all the height left under the bar.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        setTitle(category);
    }
}

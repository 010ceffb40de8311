/*
 * Shows the user's themes from MineThemes in a grid and applies the tapped one. The grid stays
 * empty until refresh runs. refresh reloads the list, its package-to-position index and the
 * applied package, then tells the adapter. A tap runs ThemeApplyTask kind 1 for that position and,
 * when the theme has a wallpaper path, a SuggestionLoadTask kind 2 with it; onWallpaperSet reloads
 * the page.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.sidebar.SuggestionLoadTask;
import model.ThemeInfo;
import theme.store.ui.ThemeApplyTask;

/**
 * A compact list of the user's themes; tapping one applies it (ThemeApplyTask kind 1), a downloaded
 * one with its wallpaper.jpg.
 */
public class MineThemeView extends TabView {
    public static final int INIT_FLAG = 0;

    public final Context context;
    public ArrayList<ThemeInfo> themes = new ArrayList<>();
    public HashMap<String, Integer> themeIndexes = new HashMap<>();
    public String appliedThemePackage;
    public boolean wallpaperApplied;
    private final BaseAdapter adapter;

    public MineThemeView(Context context) {
        this(context, null);
    }

    public MineThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        GridView grid = new GridView(context);
        // The column count comes from a resource, so it can differ per screen configuration.
        grid.setNumColumns(context.getResources().getInteger(R.integer.theme_grid_columns_latest));
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return themes.size();
            }

            @Override
            public Object getItem(int position) {
                return themes.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view is reused only when it is already a ThemeCell; any other view is
                // replaced by a new cell.
                MineThemeTabView.ThemeCell cell = convertView instanceof MineThemeTabView.ThemeCell
                        ? (MineThemeTabView.ThemeCell) convertView : new MineThemeTabView.ThemeCell(getContext());
                cell.bind(themes.get(position));
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // MineThemes fills wallpaperPath only for downloaded themes, so only those reach the
            // wallpaper task below.
            String wallpaper = themes.get(position).wallpaperPath;
            new ThemeApplyTask(position, 1, this).run();
            // A downloaded theme's wallpaper.jpg; onWallpaperSet follows.
            if (wallpaper != null) {
                new SuggestionLoadTask(this, 2).execute(new String[]{wallpaper});
            }
        });
        addView(grid);
    }

    @Override
    public void refresh(Object data) {
        refresh();
    }

    /** Reads the user's themes again and marks the applied one. */
    public void refresh() {
        // The fields are replaced rather than changed in place; the adapter reads the themes field
        // on every call, so notifyDataSetChanged below makes it show the new list.
        themes = MineThemes.load(context);
        themeIndexes = MineThemes.index(themes);
        appliedThemePackage = app.theme.ThemeUtils.getThemePackageName(context);
        adapter.notifyDataSetChanged();
    }

    /** A theme's wallpaper has been set: the list is shown again with the new state. */
    public void onWallpaperSet() {
        refresh();
    }
}

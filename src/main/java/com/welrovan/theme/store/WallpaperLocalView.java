/*
 * Shows a grid whose first cell is a fixed picker tile and whose other cells are wallpaper images
 * loaded from files. The constructor builds the grid and starts a background thread. That thread
 * runs UiTask kind 17, keeps only the wallpaper paths of themes whose file is non-empty, and hands
 * them to the UI thread, which replaces imagePaths and refreshes the adapter. addThemes fills the
 * shared themes list with one entry per package and the file path its wallpaper is expected at.
 * Taps go to WallpaperLocalItemClickListener.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.model.s10.launcher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.UiTask;
import drawable.PlaceholderDrawable;
import model.ThemeInfo;
import theme.store.ui.WallpaperLocalItemClickListener;

/**
 * The local wallpaper page: a first cell that picks pictures from the gallery, then the
 * wallpapers of the installed third-party theme packs (copied to files by UiTask kind 17).
 */
public class WallpaperLocalView extends FrameLayout {
    public final Activity activity;
    public final Context context;
    /**
     * Replaced only inside post, on the UI thread, where the adapter reads it.
     */
    public final ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * May be null; loadThemeWallpapers then adds no theme wallpapers.
     */
    public ArrayList<ThemeInfo> themes;
    private final BaseAdapter adapter;

    public WallpaperLocalView(Activity activity) {
        super(activity);
        this.activity = activity;
        this.context = activity;
        GridView grid = new GridView(activity);
        grid.setNumColumns(activity.getResources().getInteger(R.integer.theme_gire_wallpaper_column));
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.theme_item_list_padding_start_end);
        grid.setPadding(padding, padding, padding, padding);
        grid.setHorizontalSpacing(padding);
        grid.setVerticalSpacing(padding);
        adapter = new LocalAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new WallpaperLocalItemClickListener(this));
        addView(grid);
        loadThemeWallpapers();
    }

    /** Adds the theme packs that resolved, once per package, with the file their wallpaper goes to. */
    public void addThemes(PackageManager packageManager, List<ResolveInfo> infos) {
        // Every theme's wallpaper is expected at theme_wallpaper/<package>.jpg under the files
        // dir; mkdirs creates the folder the first time and changes nothing after that.
        File dir = new File(context.getFilesDir(), "theme_wallpaper");
        dir.mkdirs();
        for (ResolveInfo info : infos) {
            ActivityInfo activityInfo = info.activityInfo;
            boolean known = false;
            // A package already in themes is skipped. This also drops duplicates within infos,
            // because each new entry joins themes before the next one is checked.
            for (ThemeInfo theme : themes) {
                known |= theme.packageName.equals(activityInfo.packageName);
            }
            if (known) {
                continue;
            }
            ThemeInfo theme = new ThemeInfo();
            theme.packageName = activityInfo.packageName;
            theme.name = String.valueOf(info.loadLabel(packageManager));
            theme.wallpaperPath = new File(dir, activityInfo.packageName + ".jpg").getPath();
            themes.add(theme);
        }
    }

    private void loadThemeWallpapers() {
        new Thread(() -> {
            new UiTask(this, 17).run();
            ArrayList<String> paths = new ArrayList<>();
            if (themes != null) {
                for (ThemeInfo theme : themes) {
                    // length() is 0 for a missing file too, so themes whose wallpaper was never
                    // written are left out.
                    if (new File(theme.wallpaperPath).length() > 0) {
                        paths.add(theme.wallpaperPath);
                    }
                }
            }
            post(() -> {
                imagePaths.clear();
                imagePaths.addAll(paths);
                adapter.notifyDataSetChanged();
            });
        }, "local-wallpapers").start();
    }

    private final class LocalAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One extra cell for the picker: with two paths the count is 3, and position 2 shows
            // imagePaths[1].
            return imagePaths.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? null : imagePaths.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 200dp in pixels (for example 400 at density 2.0), so every cell has the same height.
            int height = (int) (200 * getResources().getDisplayMetrics().density);
            if (position == 0) {
                // The picker tile is built fresh each time and never reuses a view. The image
                // branch reuses convertView only when it is an ImageView, so this tile is never
                // recycled as an image.
                TextView pick = new TextView(context);
                pick.setText(R.string.play_photo_album);
                pick.setGravity(android.view.Gravity.CENTER);
                pick.setBackgroundColor(0xFFEEEEEE);
                pick.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                return pick;
            }
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            Glide.with(context).load(new File(imagePaths.get(position - 1)))
                    .placeholder(new PlaceholderDrawable(image)).into(image);
            return image;
        }
    }
}

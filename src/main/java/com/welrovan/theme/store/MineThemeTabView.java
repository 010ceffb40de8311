/*
 * Shows the user's themes in a grid and acts on taps and long presses. refreshThemes replaces the
 * themes list from MineThemes.load and marks the theme ThemeUtils reports as applied; the adapter
 * reads the themes field on each call, so it sees each new list after notifyDataSetChanged. A tap
 * runs ThemeApplyTask for that row. A long press broadcasts uninstall_theme with the row's
 * position, package and name. While the view is attached, a LiveWallpaperReceiver listens for
 * uninstall_theme and for the ACTION_APPLY_THEME that MineIconPackView sends. It is registered on
 * attach and unregistered on detach, so neither broadcast reaches this view while it is detached.
 */
package com.welrovan.theme.store;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.model.s10.launcher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.sidebar.SuggestionLoadTask;
import app.wallpaper.list.LiveWallpaperReceiver;
import common.ThemeProgressDialog;
import model.ThemeInfo;
import theme.store.ui.ThemeApplyTask;

/**
 * The "Mine" themes page: every theme the user has. Tapping a theme applies it (a downloaded one
 * with its wallpaper.jpg); a long press removes it (uninstall_theme).
 */
public class MineThemeTabView extends TabView {
    public static final int INIT_FLAG = 0;

    public final Context context;
    /**
     * Replaced whole by refreshThemes, so positions taken from an earlier list may point at other
     * themes afterwards.
     */
    public ArrayList<ThemeInfo> themes = new ArrayList<>();
    public HashMap<String, Integer> themeIndexes = new HashMap<>();
    public String appliedThemePackage;
    /**
     * Starts equal to the applied package on each refresh; after that, selectTheme moves it
     * without touching appliedThemePackage.
     */
    public String currentPkg;
    public BaseAdapter adapter;
    public Dialog dialog;
    public boolean wallpaperApplied;
    private LiveWallpaperReceiver receiver;

    public MineThemeTabView(Context context) {
        this(context, null);
    }

    public MineThemeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        GridView grid = new GridView(context);
        // The same padding value serves as the grid's inner padding and as its vertical gap
        // between rows.
        grid.setNumColumns(context.getResources().getInteger(R.integer.theme_grid_columns_latest));
        int padding = context.getResources().getDimensionPixelSize(R.dimen.theme_item_list_padding_start_end);
        grid.setPadding(padding, padding, padding, padding);
        grid.setVerticalSpacing(padding);
        adapter = new ThemeAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onThemeClicked(position));
        // Returning true consumes the long press, so the item click does not also fire. The
        // position sent is the row index in the current themes list.
        grid.setOnItemLongClickListener((parent, view, position, id) -> {
            ThemeInfo theme = themes.get(position);
            Intent intent = new Intent("uninstall_theme");
            intent.setPackage(context.getPackageName());
            intent.putExtra("uninstall_position", position);
            intent.putExtra("uninstall_pkg", theme.packageName);
            intent.putExtra("uninstall_name", theme.name);
            context.sendBroadcast(intent);
            return true;
        });
        addView(grid);
    }

    @Override
    public void refresh(Object data) {
        refreshThemes();
    }

    /** Reads the user's themes again and marks the applied one. */
    public void refreshThemes() {
        themes = MineThemes.load(context);
        themeIndexes = MineThemes.index(themes);
        appliedThemePackage = app.theme.ThemeUtils.getThemePackageName(context);
        currentPkg = appliedThemePackage;
        for (ThemeInfo theme : themes) {
            // selected is reset to applied for every theme, so a selection made through
            // setTabIndex does not survive a refresh.
            theme.selected = theme.applied;
        }
        adapter.notifyDataSetChanged();
    }

    /** Makes the theme in row index the current one. */
    public void setTabIndex(int index) {
        // An index outside the list does nothing; with three themes, index 3 is ignored. The
        // identity comparison leaves exactly one theme selected.
        if (index >= 0 && index < themes.size()) {
            selectTheme(themes.get(index).packageName);
            for (ThemeInfo theme : themes) {
                theme.selected = theme == themes.get(index);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /** Remembers the theme (by file or package name) the launcher now uses. */
    public void selectTheme(String nameOrPackage) {
        // Only the field changes; nothing is redrawn here.
        currentPkg = nameOrPackage;
    }

    private void onThemeClicked(int position) {
        ThemeInfo theme = themes.get(position);
        // run() is called directly, so the task finishes on the UI thread before any wallpaper
        // dialog opens. A theme without wallpaperPath gets no dialog.
        new ThemeApplyTask(position, 0, this).run();
        // A downloaded theme's wallpaper.jpg is set in the background; the task then closes the dialog.
        if (theme.wallpaperPath != null) {
            dialog = new ThemeProgressDialog(context);
            dialog.show();
            new SuggestionLoadTask(this, 1).execute(new String[]{theme.wallpaperPath});
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new receiver is built on each attach and paired with the unregister on detach. From
        // API 33, RECEIVER_NOT_EXPORTED keeps out broadcasts from other apps; both senders shown
        // here address this app's own package.
        receiver = new LiveWallpaperReceiver(this, 8);
        IntentFilter filter = new IntentFilter("uninstall_theme");
        filter.addAction(context.getPackageName() + ".ACTION_APPLY_THEME");
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check, together with clearing the field, keeps a second detach from
        // unregistering twice, which would throw IllegalArgumentException.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private final class ThemeAdapter extends BaseAdapter {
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
            // A recycled ThemeCell is reused; any other convertView is replaced with a new cell.
            ThemeCell cell = convertView instanceof ThemeCell ? (ThemeCell) convertView : new ThemeCell(context);
            cell.bind(themes.get(position));
            return cell;
        }
    }

    /** A theme: its picture, its name, and a mark when selected. */
    static final class ThemeCell extends LinearLayout {
        final ImageView image;
        final TextView name;

        ThemeCell(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int height = (int) (160 * getResources().getDisplayMetrics().density);
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            name = new TextView(context);
            addView(name);
        }

        void bind(ThemeInfo theme) {
            name.setText(theme.name);
            setSelected(theme.selected);
            // Themes that are neither selected nor applied are dimmed to 0.8.
            image.setAlpha(theme.selected || theme.applied ? 1f : 0.8f);
            // A wallpaper file on disk wins. Otherwise the cell falls back to the theme package's
            // icon.
            if (theme.wallpaperPath != null && new File(theme.wallpaperPath).exists()) {
                Glide.with(getContext()).load(new File(theme.wallpaperPath)).into(image);
                return;
            }
            Drawable icon;
            try {
                // If the lookup fails, for example because the package is not installed, this
                // app's own icon is shown instead.
                icon = getContext().getPackageManager().getApplicationIcon(theme.packageName);
            } catch (Exception e) {
                icon = getContext().getApplicationInfo().loadIcon(getContext().getPackageManager());
            }
            // Clearing any pending Glide load on a recycled cell keeps an earlier wallpaper load
            // from replacing the icon afterwards.
            Glide.with(getContext()).clear(image);
            image.setImageDrawable(icon);
        }
    }
}

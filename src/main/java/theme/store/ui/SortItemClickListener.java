package theme.store.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.theme.store.LiveWallpaperActivity;

/**
 * A row of the live wallpaper sort dialog: the chosen order is saved ("live_wallpaper_sort" in
 * "store_pref_file"), the online list is shown in it and the dialog closes.
 */
public final class SortItemClickListener implements AdapterView.OnItemClickListener {
    private final LiveWallpaperActivity activity;
    private final int[] sortTypes;
    private final Dialog dialog;

    public SortItemClickListener(LiveWallpaperActivity activity, int[] sortTypes, Dialog dialog) {
        this.activity = activity;
        this.sortTypes = sortTypes;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LiveWallpaperActivity.sortMode = sortTypes[position];
        activity.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE).edit()
                .putInt("live_wallpaper_sort", sortTypes[position]).apply();
        activity.showOnline();
        dialog.dismiss();
    }
}

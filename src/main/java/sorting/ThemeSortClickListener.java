package sorting;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.ThemeTabActivity;

/**
 * A row of the theme sort dialog: the chosen order is saved ("theme_latest_sort" in
 * "store_pref_file"), the online themes are loaded again in it and the dialog closes.
 */
public final class ThemeSortClickListener implements AdapterView.OnItemClickListener {
    private final ThemeTabActivity activity;
    private final int[] sortTypes;
    private final Dialog dialog;

    public ThemeSortClickListener(ThemeTabActivity activity, int[] sortTypes, Dialog dialog) {
        this.activity = activity;
        this.sortTypes = sortTypes;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ThemeLatestView.sortType = sortTypes[position];
        activity.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE).edit()
                .putInt("theme_latest_sort", sortTypes[position]).commit();
        ThemeTabActivity.needRefresh = true;
        activity.refreshLatest();
        dialog.dismiss();
    }
}

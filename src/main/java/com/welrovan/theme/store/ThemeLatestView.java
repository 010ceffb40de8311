/*
 * Loads the online themes on a worker thread, sorts them and shows them in a GridView built in
 * code. Each refresh first rereads the sort type from the preferences. Only the first load shows a
 * cancelable loading dialog and posts loadTimeout 10 s later. show runs on the main looper,
 * removes the timeout, dismisses the dialog and sets a new adapter.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.GridView;

import com.model.s10.launcher.R;
import com.welrovan.theme.store.config.ThemeConfigService;

import java.util.ArrayList;
import java.util.Collections;

import app.callbacks.UiTaskRunnable;
import model.ThemeInfo;
import theme.store.ui.ThemeLatestAdapter;

/**
 * The online themes page of the theme tab, in the order chosen by sortType ("theme_latest_sort"
 * in "store_pref_file"): 0 newest (the server's order), 1 most liked, 2 prime first, 3 free first.
 * A load that has not finished after 10 s takes the loading dialog away (UiTaskRunnable kind 21).
 */
public class ThemeLatestView extends TabView {
    /**
     * This is static, so every instance sorts by the value read by the most recent refresh.
     */
    public static int sortType;

    public final Context mContext;
    public ArrayList<ThemeInfo> themeList;
    public ProgressDialog loadingDialog;
    private final GridView grid;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * refresh posts this and show removes it, so it only runs if the load takes longer than 10 s.
     */
    private final UiTaskRunnable loadTimeout = new UiTaskRunnable(this, 21);

    public ThemeLatestView(Context context) {
        this(context, null);
    }

    public ThemeLatestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        grid = new GridView(context);
        grid.setNumColumns(context.getResources().getInteger(R.integer.theme_grid_columns_latest));
        addView(grid);
    }

    @Override
    public void refresh(Object data) {
        // The preference is reread on every refresh, so a newly chosen order applies on the next
        // load.
        sortType = mContext.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE).getInt("theme_latest_sort", 0);
        // Once a list has been shown, later refreshes keep the old grid visible until the new list
        // arrives, and no dialog is shown.
        if (themeList == null) {
            loadingDialog = ProgressDialog.show(mContext, null, mContext.getString(R.string.theme_loading), true, true);
            handler.postDelayed(loadTimeout, 10000L);
        }
        new Thread(() -> {
            ArrayList<ThemeInfo> themes = ThemeConfigService.loadThemes(mContext);
            sort(themes, sortType);
            // The adapter must be set on the main thread, so the sorted list is posted to the main
            // looper.
            handler.post(() -> show(themes));
        }).start();
    }

    private void show(ArrayList<ThemeInfo> themes) {
        handler.removeCallbacks(loadTimeout);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Setting themeList makes the next refresh skip the loading dialog.
        themeList = themes;
        grid.setAdapter(new ThemeLatestAdapter(mContext, themes));
        showContent();
    }

    /**
     * Collections.sort is stable, so themes that compare equal keep the server's order. In case 2,
     * Boolean.compare(true, false) is 1, so prime themes move ahead; case 3 reverses the arguments
     * and free themes move ahead.
     */
    private static void sort(ArrayList<ThemeInfo> themes, int type) {
        switch (type) {
            case 1:
                Collections.sort(themes, (a, b) -> Integer.compare(b.likeNum, a.likeNum));
                return;
            case 2:
                Collections.sort(themes, (a, b) -> Boolean.compare(b.isPrime, a.isPrime));
                return;
            case 3:
                Collections.sort(themes, (a, b) -> Boolean.compare(a.isPrime, b.isPrime));
                return;
            // Type 0 and any unknown value leave the server's order.
            default:
                return;
        }
    }
}

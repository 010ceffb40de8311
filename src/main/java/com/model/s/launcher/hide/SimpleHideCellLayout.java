/*
 * Lays out one page of apps as a fixed grid of labelled icons taken from the apps view's mShowApps
 * list. The grid shape comes from gridSize at construction, cell and icon sizes from dimension
 * resources. syncPageItems rebuilds the children for a page index; measure and layout then place
 * them left to right, row by row, centred horizontally. The apps view gets each item's clicks and
 * touches and finds the app in the item's tag.
 */
package com.model.s.launcher.hide;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.model.s.launcher.AppInfo;
import com.model.s10.launcher.R;

import java.util.ArrayList;

/**
 * One page of SimpleHideAppsView: a grid of app icons with labels. A tap and a press go to the
 * apps view.
 */
class SimpleHideCellLayout extends ViewGroup {
    private final SimpleHideAppsView mAppsView;
    private final int mCellWidth;
    private final int mCellHeight;
    private final int mIconSize;
    private final int mColumns;
    private final int mRows;

    SimpleHideCellLayout(Context context, SimpleHideAppsView appsView) {
        super(context);
        mAppsView = appsView;
        mCellWidth = getResources().getDimensionPixelSize(R.dimen.hide_apps_cell_width);
        mCellHeight = getResources().getDimensionPixelSize(R.dimen.hide_apps_cell_height);
        mIconSize = getResources().getDimensionPixelSize(R.dimen.hide_apps_icon_size);
        // The grid is fixed here; a change of orientation is seen only by a page built afterwards.
        int[] grid = gridSize(context);
        mColumns = grid[0];
        mRows = grid[1];
    }

    /**
     * Columns and rows per page, by the same rule HideAppsShowActivity uses to count the pages:
     * below 4.1 inches 3x3 (2x4 in landscape); otherwise 4x5 on tablets, else 4x4 (4x3 in
     * landscape).
     */
    static int[] gridSize(Context context) {
        boolean landscape = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        // Used when the display cannot be read, e.g. a context that is not an Activity: 4.1f is
        // not below 4.1f, so the tablet or four-column rule applies.
        double screenSize = 4.1f;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Diagonal pixels over dots per inch gives inches: 1080x1920 at 480 dpi is about 2203
            // / 480, or 4.59 inches.
            screenSize = Math.sqrt(Math.pow(dm.widthPixels, 2) + Math.pow(dm.heightPixels, 2)) / dm.densityDpi;
        } catch (Exception ignored) {
        }
        if (screenSize < 4.1f) {
            return landscape ? new int[]{2, 4} : new int[]{3, 3};
        }
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            return new int[]{4, 5};
        }
        return new int[]{4, landscape ? 3 : 4};
    }

    public int getDesiredWidth() {
        return mColumns * mCellWidth;
    }

    public int getDesiredHeight() {
        return mRows * mCellHeight;
    }

    /**
     * Fills this page with its share of the apps view's list.
     */
    public void syncPageItems(int page) {
        removeAllViews();
        ArrayList<AppInfo> apps = mAppsView.mShowApps;
        if (apps == null) {
            return;
        }
        int perPage = mColumns * mRows;
        // With 9 per page and 12 apps, page 1 covers indices 9 to 11; a page past the end adds
        // nothing.
        int end = Math.min(apps.size(), (page + 1) * perPage);
        for (int i = page * perPage; i < end; i++) {
            AppInfo info = apps.get(i);
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setSingleLine(true);
            item.setText(info.title);
            if (info.iconBitmap != null) {
                Drawable icon = new BitmapDrawable(getResources(), info.iconBitmap);
                icon.setBounds(0, 0, mIconSize, mIconSize);
                item.setCompoundDrawables(null, icon, null, null);
            }
            // The tag carries the app so the shared listener can tell which item was used.
            item.setTag(info);
            item.setOnClickListener(mAppsView);
            item.setOnTouchListener(mAppsView);
            addView(item, new LayoutParams(mCellWidth, mCellHeight));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.EXACTLY));
        }
        // The page asks for exactly the grid size and ignores the parent's specs.
        setMeasuredDimension(getDesiredWidth(), getDesiredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The grid is centred in the page.
        int left = Math.max(0, (r - l - getDesiredWidth()) / 2);
        // A 1000-pixel page with a 4 x 200 grid gives left = 100; a narrower page clamps left to 0
        // rather than going negative.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Item i sits at column i % columns and row i / columns: with 4 columns, item 5 is
            // column 1, row 1.
            int x = left + (i % mColumns) * mCellWidth;
            int y = (i / mColumns) * mCellHeight;
            child.layout(x, y, x + mCellWidth, y + mCellHeight);
        }
    }
}

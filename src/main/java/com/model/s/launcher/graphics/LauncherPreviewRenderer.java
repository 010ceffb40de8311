package com.model.s.launcher.graphics;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.model.s.launcher.AppInfo;
import com.model.s.launcher.LauncherAppState;

import java.util.ArrayList;

/**
 * Builds a still picture of the home screen for the system style picker: the wallpaper with the
 * first apps of the drawer laid out on the grid.
 */
public class LauncherPreviewRenderer {
    private static final int COLUMNS = 4;
    private static final int ROWS = 5;

    /**
     * The context the preview's views are made with; destroyed with the preview.
     */
    public static class PreviewContext extends ContextWrapper {
        private boolean mDestroyed;

        public PreviewContext(Context base) {
            super(base);
        }

        public boolean isDestroyed() {
            return mDestroyed;
        }

        public void onDestroy() {
            mDestroyed = true;
        }
    }

    private final PreviewContext mContext;

    public LauncherPreviewRenderer(PreviewContext context) {
        mContext = context;
    }

    /**
     * The preview view, width x height pixels. Call on the main thread.
     */
    public View createView(int width, int height) {
        GridLayout grid = new GridLayout(mContext);
        grid.setColumnCount(COLUMNS);
        grid.setRowCount(ROWS);
        try {
            Drawable wallpaper = WallpaperManager.getInstance(mContext).getDrawable();
            grid.setBackground(wallpaper);
        } catch (SecurityException ignored) {
            // Without permission to read the wallpaper the icons are shown on no background.
        }
        ArrayList<AppInfo> apps = new ArrayList<>(LauncherAppState.getInstance(mContext).getModel().mBgAllAppsList.data);
        int cellWidth = width / COLUMNS;
        int cellHeight = height / ROWS;
        int iconSize = Math.min(cellWidth, cellHeight) * 3 / 5;
        for (int i = 0; i < apps.size() && i < COLUMNS * ROWS; i++) {
            ImageView icon = new ImageView(mContext);
            if (apps.get(i).iconBitmap != null) {
                icon.setImageDrawable(new BitmapDrawable(mContext.getResources(), apps.get(i).iconBitmap));
            }
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = iconSize;
            lp.height = iconSize;
            lp.setMargins((cellWidth - iconSize) / 2, (cellHeight - iconSize) / 2,
                    (cellWidth - iconSize) / 2, (cellHeight - iconSize) / 2);
            lp.setGravity(Gravity.CENTER);
            grid.addView(icon, lp);
        }
        return grid;
    }
}

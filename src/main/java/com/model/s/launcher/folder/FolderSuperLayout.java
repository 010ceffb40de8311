package com.model.s.launcher.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import app.callbacks.ActionClickListener;

/**
 * A folder shown open on the desktop: its apps in a grid of spanX x spanY cells over the chosen
 * background.
 */
public class FolderSuperLayout extends FrameLayout {
    private final GridLayout mGrid;
    private int mSpanX = 2;
    private int mSpanY = 2;

    public FolderSuperLayout(Context context) {
        this(context, null);
    }

    public FolderSuperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGrid = new GridLayout(context);
        mGrid.setColumnCount(mSpanX);
        mGrid.setRowCount(mSpanY);
        addView(mGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A tap goes to the launcher as a tap on the folder (ActionClickListener kind 5).
        setOnClickListener(new ActionClickListener(this, 5));
    }

    public GridLayout getGrid() {
        return mGrid;
    }

    public int getSpanX() {
        return mSpanX;
    }

    public int getSpanY() {
        return mSpanY;
    }

    /** Lays the apps out on spanX columns and spanY rows. */
    public void updateGridLayout(int spanX, int spanY) {
        mSpanX = spanX;
        mSpanY = spanY;
        // The row count is lowered first so the grid never holds more cells than it can show.
        mGrid.setRowCount(GridLayout.UNDEFINED);
        mGrid.setColumnCount(spanX);
        mGrid.setRowCount(spanY);
        requestLayout();
    }

    /** Shows the item's downloaded background; an item not downloaded yet changes nothing. */
    public void updateBgFilePath(SuperFolderBgItem item) {
        if (item == null || item.filePath == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(item.filePath);
        if (bitmap != null) {
            setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }
}

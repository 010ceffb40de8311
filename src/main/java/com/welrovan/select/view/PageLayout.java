/*
 * Lays its children out as a grid of equal cells, left to right and row by row; the cell and page
 * sizes are set from outside and stay 0 until then.
 */
package com.welrovan.select.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of an app grid: its children are laid out row by row in cells of cellWidth by
 * cellHeight, inside a page of pageWidth by pageHeight.
 */
public class PageLayout extends ViewGroup {
    public int pageWidth;
    public int pageHeight;
    public int cellWidth;
    public int cellHeight;

    public PageLayout(Context context) {
        super(context);
    }

    public PageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A page size of 0 falls back to what the parent offers; each child gets exactly one cell,
        // so with cellWidth 0 the children measure to nothing.
        int width = pageWidth > 0 ? pageWidth : MeasureSpec.getSize(widthMeasureSpec);
        int height = pageHeight > 0 ? pageHeight : MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Columns come from the laid-out width: 1080 / 270 gives 4, so child 5 sits at column 1,
        // row 1; with no cell width every child stacks at 0, 0.
        int columns = cellWidth > 0 ? Math.max(1, (r - l) / cellWidth) : 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = (i % columns) * cellWidth;
            int top = (i / columns) * cellHeight;
            child.layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}

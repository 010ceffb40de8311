package com.model.s.draggablegridviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import app.callbacks.UiTaskRunnable;

/**
 * A grid of equal cells (colCount by rowCount) whose items can be reordered: a long press
 * (UiTaskRunnable kind 3 after the long-press timeout) lifts the touched item, it follows the
 * finger, and on release it is moved to the cell under the finger.
 */
public class DraggableGridViewPager extends ViewGroup {
    /** Told when a dropped child moved from one index to another. */
    public interface OnRearrangeListener {
        void onRearrange(int oldIndex, int newIndex);
    }

    public OnRearrangeListener onRearrangeListener;
    public int colCount = 4;
    public int rowCount = 4;
    /** Child under the finger when the press started, -1 if none. */
    public int touchedIndex = -1;
    /** Child being dragged, -1 when no drag runs. */
    public int draggedIndex = -1;
    /** Cell the dragged child would drop into, -1 if none yet. */
    public int lastTargetIndex = -1;
    /** Set from the press until the long-press timeout fires or the press is cancelled. */
    public boolean longClickPending;
    private final UiTaskRunnable longClickCheck = new UiTaskRunnable(this, 3);
    private final int touchSlop;
    private float downX;
    private float downY;

    public DraggableGridViewPager(Context context) {
        this(context, null);
    }

    public DraggableGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = width / colCount;
        // In a scrolling parent (no height given) the cells are square.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? cellWidth * rowCount
                : MeasureSpec.getSize(heightMeasureSpec);
        int cellHeight = height / rowCount;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / colCount;
        int cellHeight = (b - t) / rowCount;
        for (int i = 0; i < getChildCount(); i++) {
            int left = (i % colCount) * cellWidth;
            int top = (i / colCount % rowCount) * cellHeight;
            getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
        }
    }

    private int indexAt(float x, float y) {
        int column = (int) (x / (getWidth() / (float) colCount));
        int row = (int) (y / (getHeight() / (float) rowCount));
        int index = row * colCount + column;
        return column < colCount && row < rowCount && index < getChildCount() ? index : -1;
    }

    /** Lifts the dragged child above the others. */
    public void startDrag() {
        View child = getChildAt(draggedIndex);
        if (child != null) {
            child.setZ(1f);
            child.setScaleX(1.2f);
            child.setScaleY(1.2f);
            child.setAlpha(0.8f);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return draggedIndex >= 0 || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                touchedIndex = indexAt(downX, downY);
                if (touchedIndex >= 0) {
                    longClickPending = true;
                    postDelayed(longClickCheck, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedIndex >= 0) {
                    View child = findDragged();
                    child.setTranslationX(event.getX() - downX);
                    child.setTranslationY(event.getY() - downY);
                    lastTargetIndex = indexAt(event.getX(), event.getY());
                } else if (Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    cancelLongClick();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelLongClick();
                if (draggedIndex >= 0) {
                    drop();
                }
                return true;
            default:
                return true;
        }
    }

    private View findDragged() {
        // Raised by its Z, the dragged child keeps its index and cell.
        return getChildAt(draggedIndex);
    }

    private void cancelLongClick() {
        longClickPending = false;
        removeCallbacks(longClickCheck);
    }

    private void drop() {
        View child = findDragged();
        child.setTranslationX(0f);
        child.setTranslationY(0f);
        child.setScaleX(1f);
        child.setScaleY(1f);
        child.setAlpha(1f);
        child.setZ(0f);
        removeView(child);
        int target = lastTargetIndex >= 0 ? lastTargetIndex : draggedIndex;
        addView(child, Math.min(target, getChildCount()));
        if (onRearrangeListener != null && indexOfChild(child) != draggedIndex) {
            onRearrangeListener.onRearrange(draggedIndex, indexOfChild(child));
        }
        draggedIndex = -1;
        lastTargetIndex = -1;
    }
}

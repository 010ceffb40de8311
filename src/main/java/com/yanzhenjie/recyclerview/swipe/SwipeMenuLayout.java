/*
 * Handles a horizontal drag by moving the first child's translationX between 0 and minus the menu
 * width, while the second child stays pinned at the right. onInterceptTouchEvent records the down
 * point and the starting offset, and takes over once a move passes the touch slop mostly sideways.
 * onTouchEvent then follows the finger and snaps the row on release. The two smooth methods also
 * let other code open or close the row.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row with a menu behind it: the first child is the content, the second the menu, laid out
 * at the right edge. Dragging the content to the left uncovers the menu; on release the menu opens
 * when more than half of it shows and closes otherwise.
 */
public class SwipeMenuLayout extends FrameLayout {
    private static final int ANIMATION_MS = 200;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Needed so that getChildDrawingOrder is consulted at all.
        setChildrenDrawingOrderEnabled(true);
    }

    /** The content is drawn over the menu, and so gets the touches first (children keep their order). */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // With two children, drawing position 0 maps to index 1 (the menu), so the content at
        // index 0 is drawn last.
        return childCount - 1 - drawingPosition;
    }

    private View content() {
        return getChildAt(0);
    }

    private int menuWidth() {
        View menu = getChildCount() > 1 ? getChildAt(1) : null;
        // Returns 0 before layout or without a second child, and that also keeps a drag from
        // starting.
        return menu == null ? 0 : menu.getWidth();
    }

    public boolean isMenuOpen() {
        View content = content();
        // Any offset other than 0 counts as open, including a row that is mid-drag or
        // mid-animation.
        return content != null && content.getTranslationX() != 0f;
    }

    public void smoothOpenMenu() {
        View content = content();
        if (content != null) {
            content.animate().translationX(-menuWidth()).setDuration(ANIMATION_MS).start();
        }
    }

    public void smoothCloseMenu() {
        View content = content();
        if (content != null) {
            content.animate().translationX(0f).setDuration(ANIMATION_MS).start();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            int width = right - left;
            // Example: width 1080 and a menu measured at 300 give a left edge of 780. Top and
            // bottom stay where FrameLayout put them.
            menu.layout(width - menu.getMeasuredWidth(), menu.getTop(), width, menu.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Saved so that a drag on an already open row continues from minus the menu width
                // rather than from 0.
                startTranslation = content() == null ? 0f : content().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // With a slop of 16 px, a move of dx -20, dy 5 starts a drag, while dx -20, dy 30
                // is left to the list for scrolling.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && menuWidth() > 0) {
                    dragging = true;
                    // Keeps the parent list from taking the rest of the gesture as a scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture when no child did, so the following moves arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = startTranslation + ev.getX() - downX;
                // Clamped to the range from minus the menu width to 0. With a 300 px menu and a
                // start of 0, a finger 400 px to the left gives -300, and one to the right gives
                // 0.
                content.setTranslationX(Math.max(-menuWidth(), Math.min(0f, x)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // With a 300 px menu, an offset of -160 opens the menu and -150 closes it.
                if (-content.getTranslationX() > menuWidth() / 2f) {
                    smoothOpenMenu();
                } else {
                    smoothCloseMenu();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}

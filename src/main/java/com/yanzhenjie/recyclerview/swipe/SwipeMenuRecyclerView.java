/*
 * On each touch down, before the list decides whether to intercept, finds the row under the
 * finger. If that row differs from the last touched one and the last row's swipe layout is open,
 * it animates that layout closed. It then stores the new row's adapter position and swipe layout.
 * The event itself goes on to the normal RecyclerView handling.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows may be SwipeMenuLayouts: at most one row menu is open, and touching
 * another row closes it.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    /** The row touched last, and its swipe layout (null when that row has none). */
    protected SwipeMenuLayout mOldSwipedLayout;
    /**
     * Stays NO_POSITION when the last down hit no row.
     */
    protected int mOldTouchedPosition = NO_POSITION;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View child = findChildViewUnder(ev.getX(), ev.getY());
            // A touch on empty space gives NO_POSITION, which differs from the last row's
            // position, so that row's open menu still closes.
            int position = child == null ? NO_POSITION : getChildAdapterPosition(child);
            if (position != mOldTouchedPosition && mOldSwipedLayout != null && mOldSwipedLayout.isMenuOpen()) {
                mOldSwipedLayout.smoothCloseMenu();
            }
            mOldTouchedPosition = position;
            // Null for a row with no swipe layout, so the next down has nothing to close.
            mOldSwipedLayout = findSwipeLayout(child);
        }
        return super.onInterceptTouchEvent(ev);
    }

    private static SwipeMenuLayout findSwipeLayout(View view) {
        // Searches depth-first: the view itself, then each child in order, and the first match
        // wins.
        if (view instanceof SwipeMenuLayout) {
            return (SwipeMenuLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeMenuLayout found = findSwipeLayout(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

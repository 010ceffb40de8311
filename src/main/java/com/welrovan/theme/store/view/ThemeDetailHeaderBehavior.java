package com.welrovan.theme.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Behavior of the preview strip at the top of the theme detail screen: while the content below is
 * scrolled up the strip moves up with it and fades, and it comes back as the content returns.
 */
public class ThemeDetailHeaderBehavior extends CoordinatorLayout.Behavior<View> {
    private float offset;

    public ThemeDetailHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
            @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
            @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        float newOffset = Math.max(-child.getHeight(), Math.min(0, offset - dy));
        if (newOffset != offset) {
            offset = newOffset;
            child.setTranslationY(offset);
            child.setAlpha(child.getHeight() == 0 ? 1f : 1f + offset / child.getHeight());
        }
    }
}

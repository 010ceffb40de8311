package com.welrovan.theme.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import app.callbacks.TaskRunnable;

/**
 * Behavior of the wallpaper detail panel: vertical scrolls move the panel between its resting
 * place (translationY 0) and half its height down; when the scroll stops, the panel settles at
 * the nearer end, driven by TaskRunnable kind 4 frame by frame.
 */
public class WallpaperDetailScrollBehavior extends CoordinatorLayout.Behavior<View> {
    public OverScroller scroller;

    public WallpaperDetailScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child,
            @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull View child,
            @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        scroller.forceFinished(true);
        float max = child.getHeight() / 2f;
        float y = Math.max(0f, Math.min(max, child.getTranslationY() - dy));
        consumed[1] = (int) (child.getTranslationY() - y);
        child.setTranslationY(y);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child,
            @NonNull View target, int type) {
        int y = (int) child.getTranslationY();
        int max = child.getHeight() / 2;
        int end = y < max / 2 ? 0 : max;
        scroller.startScroll(0, y, 0, end - y, 250);
        child.postOnAnimation(new TaskRunnable(this, child));
    }
}

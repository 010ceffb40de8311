package com.model.s.switchwidget.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.GridLayout;

import java.util.ArrayList;

import app.callbacks.UiTaskRunnable;
import grid.GridAnimHolder;

/**
 * Grid of the switch widget's items. In edit mode every item shakes (UiTaskRunnable kind 13
 * restarts the shake after the items change).
 */
public class DraggableGridView extends GridLayout {
    /** Length of one shake swing, in ms. */
    public static int animDuration = 120;
    public final ArrayList<View> items = new ArrayList<>();

    public DraggableGridView(Context context) {
        this(context, null);
    }

    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(4);
    }

    /** A small endless swing about the item's centre. */
    public static Animation createShakeAnimation() {
        RotateAnimation shake = new RotateAnimation(-2f, 2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        shake.setDuration(animDuration);
        shake.setRepeatMode(Animation.REVERSE);
        shake.setRepeatCount(Animation.INFINITE);
        return shake;
    }

    /** Shows items in their current order. */
    public void refreshItems() {
        removeAllViews();
        for (View item : items) {
            addView(item);
        }
    }

    /** Replaces the items and starts the edit-mode shake on them. */
    public void setItems(ArrayList<View> newItems) {
        items.clear();
        items.addAll(newItems);
        refreshItems();
        post(new UiTaskRunnable(new GridAnimHolder(this), 13));
    }
}

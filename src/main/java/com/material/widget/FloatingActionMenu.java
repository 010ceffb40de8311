package com.material.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import app.actions2.ClickDispatcher;
import app.callbacks.UiTask;
import app.jalraro.ui.AnimatorHolder;
import fab.FabConfig;
import jalraro.AnimationController;

/**
 * A column of action buttons (the children given in the layout) above a menu button. A tap on
 * the menu button (ClickDispatcher kind 3) opens the menu: the button turns and the children
 * appear one after another; another tap closes it.
 */
public class FloatingActionMenu extends LinearLayout {
    public boolean opened;
    public FabConfig fabConfig;
    public int animationDuration = 300;
    public int animationDelay = 50;
    /** All children, the menu button included. */
    public int buttonCount;
    public FloatingActionButton menuButton;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        menuButton = new FloatingActionButton(context);
        menuButton.setImageResource(android.R.drawable.ic_input_add);
        ValueAnimator rotation = new ValueAnimator();
        rotation.addUpdateListener(animation -> menuButton.setRotation((Float) animation.getAnimatedValue()));
        fabConfig = new FabConfig(new AnimationController(new AnimatorHolder(rotation)), 0f, 135f,
                new OvershootInterpolator());
        menuButton.setOnClickListener(new ClickDispatcher(this, 3));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.INVISIBLE);
        }
        addView(menuButton);
        buttonCount = getChildCount();
    }

    /** Turns the menu button back and hides the children, nearest first. */
    public void close() {
        if (!opened) {
            return;
        }
        opened = false;
        ValueAnimator rotation = (ValueAnimator) ((AnimatorHolder) fabConfig.animation.animatorHolder).animator;
        rotation.cancel();
        rotation.setFloatValues(fabConfig.endRotation, fabConfig.startRotation);
        rotation.setDuration(animationDuration);
        rotation.start();
        int hidden = 0;
        for (int i = 0; i < buttonCount; i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                // A button hides through UiTask kind 2, any other child through ChildShowRunnable.
                handler.postDelayed(child instanceof FloatingActionButton ? new UiTask(child, 2)
                        : new ChildShowRunnable(child, 0), (long) hidden * animationDelay);
                hidden++;
            }
        }
    }
}

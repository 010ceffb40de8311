package com.model.s.launcher.util;

import android.animation.ValueAnimator;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Reveals a view by animating its outline: subclasses set the outline rectangle and radius for a
 * progress from 0 to 1, and the view is clipped to it while the animation runs.
 */
public abstract class RevealOutlineAnimation extends ViewOutlineProvider {
    protected final Rect mOutline = new Rect();
    protected float mOutlineRadius;

    /** Sets mOutline and mOutlineRadius for the given progress. */
    protected abstract void setProgress(float progress);

    /**
     * An animator that reveals revealView; its elevation is removed while the reveal runs.
     */
    public ValueAnimator createRevealAnimator(final View revealView, float elevation) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addListener(new RevealOutlineListener(this, revealView, elevation));
        animator.addUpdateListener(animation -> {
            setProgress((float) animation.getAnimatedValue());
            revealView.invalidateOutline();
        });
        return animator;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(mOutline, mOutlineRadius);
    }
}

/*
 * Listens to a reveal animation. At start it makes the RevealOutlineAnimation the view's outline
 * provider, calls RevealHelper.startReveal and moves the view down along Z by the given elevation.
 * After an end that was not cancelled, it restores the background outline, finishes the reveal and
 * resets Z to 0.
 */
package com.model.s.launcher.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewOutlineProvider;

import ua.RevealHelper;

final class RevealOutlineListener extends AnimatorListenerAdapter {
    final float elevation;
    final RevealOutlineAnimation owner;
    /**
     * This flag is never reset, so after one cancel this listener skips the restore on every later
     * end.
     */
    private boolean mWasCanceled = false;
    final View revealView;

    public RevealOutlineListener(RevealOutlineAnimation animation, View view, float elevation) {
        owner = animation;
        revealView = view;
        this.elevation = elevation;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        mWasCanceled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!mWasCanceled) {
            View view = revealView;
            view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            RevealHelper.finishReveal(view);
            owner.getClass();
            view.setTranslationZ(0);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        View view = revealView;
        view.setOutlineProvider(owner);
        RevealHelper.startReveal(view);
        owner.getClass();
        // This negative Z offset lasts until onAnimationEnd resets translationZ to 0. A cancelled
        // animation keeps the offset.
        view.setTranslationZ(-elevation);
    }
}

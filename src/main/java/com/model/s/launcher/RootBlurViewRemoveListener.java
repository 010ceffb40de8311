/*
 * Removes a blur view from the launcher's root layout when an animation ends, first clearing its
 * background and its mDragViewWeak reference. The cancel, repeat and start callbacks are empty.
 * Animator still calls onAnimationEnd after a cancel, so a cancelled animation removes the view
 * too.
 */
package com.model.s.launcher;

import android.animation.Animator;

import com.model.s.launcher.blur.LauncherRootBlurView;

final class RootBlurViewRemoveListener implements Animator.AnimatorListener {
    final Launcher launcher;
    final LauncherRootBlurView view;

    public RootBlurViewRemoveListener(Launcher launcher, LauncherRootBlurView view) {
        this.launcher = launcher;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        LauncherRootBlurView view1 = view;
        view1.setBackgroundDrawable(null);
        view1.mDragViewWeak = null;
        Launcher.getRootLayout(launcher).removeView(view1);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}

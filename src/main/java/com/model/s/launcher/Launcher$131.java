package com.model.s.launcher;

import android.animation.Animator;

import com.model.s.launcher.blur.LauncherRootBlurView;

final class Launcher$131 implements Animator.AnimatorListener {
    final Launcher launcher;
    final LauncherRootBlurView view;

    public Launcher$131(Launcher launcher, LauncherRootBlurView view) {
        this.launcher = launcher;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Same teardown as RootBlurViewRemoveListener: background cleared, drag-view reference cleared, then the
        // view removed. Cancel does nothing, since onAnimationEnd still follows it.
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

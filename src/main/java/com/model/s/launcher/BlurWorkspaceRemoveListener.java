/*
 * Removes a view from the launcher's drag layer once an animation finishes, clearing its
 * background first. Only onAnimationEnd acts; cancel, repeat and start are empty, and Animator
 * still calls onAnimationEnd after a cancel, so a cancelled animation removes the view too.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.view.View;

final class BlurWorkspaceRemoveListener implements Animator.AnimatorListener {
    final Launcher launcher;
    final View view;

    public BlurWorkspaceRemoveListener(Launcher launcher, View view) {
        this.launcher = launcher;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        View view1 = view;
        view1.setBackgroundDrawable(null);
        Launcher.getDragLayer(launcher).removeView(view1);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}

/*
 * When an animation ends, opens the given folder and pulses one of its item views. The pulse
 * scales the view up to 1.5 times and back over 500 ms after a 300 ms delay, and it repeats once.
 * Before it starts, the folder pager jumps straight to the item's page, and a PulseEndListener
 * with code 5 receives the end of the set.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

final class FolderItemHighlightListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final FolderIcon folderIcon;
    final View view;
    final int positionFolderPageIndex;
    final FolderPagedView folderPagedView;

    public FolderItemHighlightListener(Launcher launcher, FolderIcon folderIcon, View view, int positionFolderPageIndex, FolderPagedView folderPagedView) {
        super();
        this.launcher = launcher;
        this.folderIcon = folderIcon;
        this.view = view;
        this.positionFolderPageIndex = positionFolderPageIndex;
        this.folderPagedView = folderPagedView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        launcher.openFolder(folderIcon);
        AnimatorSet set = LauncherAnimUtils.createAnimatorSet();
        // Alpha stays at 1 throughout, while scale goes 1 → 1.5 → 1 on both axes; with repeat
        // count 1 the pulse plays twice, about 1000 ms after the delay.
        PropertyValuesHolder[] holders = {PropertyValuesHolder.ofFloat("alpha", 1.0F, 1.0F, 1.0F),
                PropertyValuesHolder.ofFloat("scaleX", 1.0F, 1.5F, 1.0F),
                PropertyValuesHolder.ofFloat("scaleY", 1.0F, 1.5F, 1.0F)};
        ValueAnimator animator1 = LauncherAnimUtils.ofPropertyValuesHolder(view, holders);
        animator1.setDuration(500L);
        animator1.setRepeatCount(1);
        animator1.setInterpolator(new SmoothPagedView$OvershootInterpolator());
        animator1.setStartDelay(300L);
        int pageIndex = positionFolderPageIndex;
        // Page 0 skips the snap, so the pager is left on whatever page it already shows.
        if (pageIndex != 0) {
            folderPagedView.snapToPageImmediately(pageIndex);
        }
        set.play(animator1);
        set.addListener(new PulseEndListener(this, 5));
        set.start();
    }
}

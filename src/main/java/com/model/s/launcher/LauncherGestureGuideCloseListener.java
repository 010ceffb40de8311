package com.model.s.launcher;

import com.model.s.launcher.guide.HomePageGestureGuide;

/**
 * Closes the home page gesture guide and then runs the optional follow-up.
 */
final class LauncherGestureGuideCloseListener implements HomePageGestureGuide.OnCloseListener {
    final Launcher outer;
    final Runnable runnable;
    final HomePageGestureGuide homePageGestureGuide;

    public LauncherGestureGuideCloseListener(Launcher outer, HomePageGestureGuide homePageGestureGuide, Runnable runnable) {
        this.outer = outer;
        this.homePageGestureGuide = homePageGestureGuide;
        this.runnable = runnable;
    }

    @Override
    public void onClose() {
        Launcher launcher = outer;
        // The guide is detached before the callback runs, so the callback sees it already removed.
        Launcher.getGestureGuideParent(launcher).removeView(this.homePageGestureGuide);
        Runnable runnable = this.runnable;
        // A null runnable just closes the guide.
        if (runnable != null) {
            runnable.run();
        }
    }
}

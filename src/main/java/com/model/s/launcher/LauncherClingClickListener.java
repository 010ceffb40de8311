package com.model.s.launcher;

import android.view.View;

/**
 * Modes 0 and 1 post cling runnables 6 and 7 after the scale delay; any other mode opens search.
 */
final class LauncherClingClickListener implements View.OnClickListener {
    final Launcher outer;
    public final int mode;
    private ClingDelayedRunnable clingRunnable;

    public LauncherClingClickListener(Launcher outer, int mode) {
        this.mode = mode;
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                // The delay lets the press animation finish before the action runs.
                if (clingRunnable == null) clingRunnable = new ClingDelayedRunnable(this, 6);
                ClingDelayedRunnable runnable = clingRunnable;
                Launcher launcher = outer;
                launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
                launcher.getWindow().getDecorView().getHandler()
                        .postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
            }
            break;

            case 1: {
                if (clingRunnable == null) clingRunnable = new ClingDelayedRunnable(this, 7);
                ClingDelayedRunnable runnable = clingRunnable;
                Launcher launcher = outer;
                launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
                launcher.getWindow().getDecorView().getHandler()
                        .postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
            }
            break;

            default: {
                final Launcher launcher = outer;
                // Goes through the activity's search request, not a direct search view.
                launcher.onSearchRequested();
            }
            break;
        }
    }
}

package com.model.s.launcher;

import android.view.View;

/**
 * The owner's type depends on mode: a Launcher for mode 0 and a QuickAppSearch for every other
 * mode.
 */
final class LauncherLongClickListener implements View.OnLongClickListener {
    final Object owner;
    public final int mode;

    public LauncherLongClickListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (mode) {
            case 0: {
                LauncherLongPressRunnable runnable = new LauncherLongPressRunnable(this, 1);
                Launcher launcher = (Launcher) owner;
                launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
                launcher.getWindow().getDecorView().getHandler()
                        .postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
            }
            // Returning true consumes the long press.
            return true;
            default: {
                QuickAppSearch search = (QuickAppSearch) owner;
                // Clears the search text but returns false, so the long press still counts as
                // unhandled.
                QuickAppSearch.getSearchInput(search).setText("");
            }
            break;
        }
        return false;
    }
}

package com.model.s.launcher;

import android.view.ViewTreeObserver;

/**
 * onDraw fires for every frame; mStarted limits the work to the first one.
 */
final class LauncherFirstDrawListener implements ViewTreeObserver.OnDrawListener {
    private boolean mStarted;
    final Launcher outer;

    public LauncherFirstDrawListener(Launcher outer) {
        this.outer = outer;
        this.mStarted = false;
    }

    @Override
    public void onDraw() {
        if (!mStarted) {
            mStarted = true;
            Launcher launcher = outer;
            // If the workspace is missing on the first frame, the flag is already set, so this
            // work is skipped for good.
            if (launcher.mWorkspace != null) {
                launcher.mWorkspace
                        .postDelayed(Launcher.getFirstDrawRunnable(launcher), 500L);
                launcher.mWorkspace.post(new DragLayerPostRunnable(4, this, this));
            }
        }
    }
}

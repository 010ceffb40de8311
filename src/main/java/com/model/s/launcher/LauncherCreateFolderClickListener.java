package com.model.s.launcher;

import android.view.View;

/**
 * Mode 0 creates a folder from the dragged views; any other mode opens overview add/edit after a
 * delay.
 */
final class LauncherCreateFolderClickListener implements View.OnClickListener {
    final Launcher outer;
    public final int mode;
    private LauncherDelayedRunnable mAddEditRunnable;

    public LauncherCreateFolderClickListener(Launcher outer, int mode) {
        this.mode = mode;
        this.outer = outer;
    }

    @Override
    public void onClick(final View v) {
        switch (mode) {
            case 0: {
                final Launcher launcher = outer;
                // The folder is created only while the create-folder tip is showing and a
                // controller exists and allows it; otherwise the click does nothing.
                if (launcher.mOverviewCreateFolderTip.getVisibility() == View.VISIBLE
                        && Launcher.getCreateFolderController(launcher) != null && Launcher.getCreateFolderController(launcher)
                        .isEnableCreateFolder(-1, true)) {
                    launcher.mWorkspace.createFolderWithDragviews();
                }
            }
            break;

            default:
                // LauncherDelayedRunnable mode 0 casts its target to this listener and calls
                // overviewModeWithAddEdit on its launcher.
                if (mAddEditRunnable == null) {
                    mAddEditRunnable = new LauncherDelayedRunnable(this, 0);
                }
                LauncherDelayedRunnable runnable = mAddEditRunnable;
                Launcher launcher = outer;
                launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
                launcher.getWindow().getDecorView().getHandler()
                        .postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
                break;
        }
    }
}

package com.model.s.launcher;

/**
 * Mode 0 runs the launcher's deferred work; any other mode does nothing.
 */
final class LauncherEmptyRunnable implements Runnable {
    public final int mode;

    public LauncherEmptyRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
        case 0:
            Launcher.runDeferred();
            break;
        default:
        }
    }
}

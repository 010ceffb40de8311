/*
 * Handles a connection to one of two services, chosen by mode. For mode 0, the launcher starts the
 * control-center service in the foreground, asks it to update when the binder is a
 * ControlCenterBinder, and then unbinds. For any other mode, a WeightWatcher takes the
 * MemoryTracker from the binder and builds its views, and it loses the tracker again on
 * disconnect.
 */
package com.model.s.launcher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.core.content.ContextCompat;
import android.view.KeyEvent;

import controlcenter.ControlCenterBinder;
import services.ControlCenterService;

final class LauncherServiceConnection implements ServiceConnection {
    // Selects which of the merged connections this instance handles.
    public final int mode;
    final KeyEvent.Callback target;

    public LauncherServiceConnection(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        target = callback;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        KeyEvent.Callback callback = target;
        switch (mode) {
            case 0:
                // Both branches start the same foreground service; only a ControlCenterBinder also
                // has its service's update() called.
                boolean isControlService = binder instanceof ControlCenterBinder;
                Launcher launcher = (Launcher) callback;
                if (isControlService) {
                    ContextCompat.startForegroundService(launcher, Launcher.getControlCenterHandle(launcher));
                    ControlCenterBinder service = (ControlCenterBinder) binder;
                    service.getClass();
                    // Any exception from reaching the service or updating it is swallowed, so the
                    // unbind below still runs.
                    try {
                        ControlCenterService controlService = service.service;
                        int value = ControlCenterService.sState;
                        controlService.update();
                    } catch (Exception e) {
                    }
                } else {
                    ContextCompat.startForegroundService(launcher, Launcher.getControlCenterHandle(launcher));
                }
                // Unbinding right after connecting makes this a one-shot connection, and the
                // service was started separately, so it does not rely on this binding to keep
                // running.
                launcher.unbindService(this);
                return;
            default:
                // The binder must be a MemoryTracker$MemoryTrackerInterface, or the cast throws.
                MemoryTracker tracker = ((MemoryTracker$MemoryTrackerInterface) binder).outer;
                WeightWatcher watcher = (WeightWatcher) callback;
                WeightWatcher.setTracker(watcher, tracker);
                watcher.initViews();
                return;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        switch (mode) {
            case 0:
                break;
            default:
                // Mode 0 ignores disconnection; for other modes the WeightWatcher's tracker is
                // cleared, so it no longer holds the tracker from the lost connection.
                WeightWatcher.setTracker((WeightWatcher) target, null);
                break;
        }
    }
}

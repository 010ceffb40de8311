/*
 * Starts the control-centre service in the foreground once the launcher's bind connects, using the
 * launcher's control-centre handle. When the binder is the control centre's own, it also asks the
 * bound service to update. Either way it then unbinds itself, so each bind gives one start and at
 * most one update.
 */
package com.model.s.launcher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import controlcenter.ControlCenterBinder;
import services.ControlCenterService;

/**
 * Same one-shot control-center connection as mode 0 of LauncherServiceConnection.
 */
final class ControlCenterOneShotConnection implements ServiceConnection {
    final Launcher launcher;

    public ControlCenterOneShotConnection(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        boolean isControlService = binder instanceof ControlCenterBinder;
        Launcher launcher = this.launcher;
        if (isControlService) {
            ContextCompat.startForegroundService(launcher, Launcher.getControlCenterHandle(launcher));
            ControlCenterBinder service = (ControlCenterBinder) binder;
            service.getClass();
            // Exceptions from update() are swallowed so that unbindService below still runs.
            try {
                // If the binder's service field is null, update() throws a NullPointerException,
                // and the catch absorbs that too.
                ControlCenterService controlService = service.service;
                int value = ControlCenterService.sState;
                controlService.update();
            } catch (Exception e) {
            }
        } else {
            // A binder of any other type still gets the foreground start but no update.
            ContextCompat.startForegroundService(launcher, Launcher.getControlCenterHandle(launcher));
        }
        // Unbinds on the first connection. Disconnects are then ignored.
        launcher.unbindService(this);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}

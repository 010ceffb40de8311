/*
 * Finishes adding an app widget. It reads the container and screen from the launcher's pending-add
 * record and takes the pending provider info, hands them with the widget id and host view to
 * Launcher.completeAddAppWidget, then leaves spring-loaded drag mode after a delay.
 */
package com.model.s.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;

final class CompleteAddAppWidgetRunnable implements Runnable {
    final Launcher launcher;
    final int appWidgetId;
    final AppWidgetHostView layout;
    final int resultCode;

    public CompleteAddAppWidgetRunnable(int appWidgetId, int resultCode, AppWidgetHostView view, Launcher launcher) {
        this.launcher = launcher;
        this.appWidgetId = appWidgetId;
        this.layout = view;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        Launcher launcher = this.launcher;
        long container = Launcher.getPendingAddInfo(launcher).container;
        long screenId = Launcher.getPendingAddInfo(launcher).screenId;
        AppWidgetProviderInfo info = Launcher.getPendingAddWidgetInfo(launcher);
        Launcher.completeAddAppWidget(launcher, appWidgetId, container, screenId, layout, info);
        // Any non-zero result code passes true as the first argument, so only resultCode 0 passes
        // false; the second argument is always false.
        launcher.exitSpringLoadedDragModeDelayed(resultCode != 0, false);
    }
}

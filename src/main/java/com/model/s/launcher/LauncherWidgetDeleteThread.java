package com.model.s.launcher;

/**
 * Deletes the widget id on its own named thread, away from the caller's thread.
 */
final class LauncherWidgetDeleteThread extends Thread {
    final int appWidgetId;
    final Launcher outer;

    public LauncherWidgetDeleteThread(Launcher outer, final int appWidgetId) {
        super("deleteAppWidgetId");
        this.outer = outer;
        this.appWidgetId = appWidgetId;
    }

    @Override
    public void run() {
        Launcher.getAppWidgetHost(outer).deleteAppWidgetId(appWidgetId);
    }
}

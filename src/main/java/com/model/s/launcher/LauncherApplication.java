package com.model.s.launcher;

import android.app.Application;

/** The launcher's process-wide state. */
public class LauncherApplication extends Application {
}

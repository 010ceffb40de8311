/*
 * Holds the LauncherApps system service in one process-wide instance, which getInstance creates
 * lazily under sLock. resolveActivity and startActivityForProfile unwrap UserHandleCompat to the
 * platform handle. getActivityList is static and uses whatever LauncherApps it is given, not the
 * instance's service.
 */
package com.model.s.launcher.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.UserHandle;

import java.util.List;

/**
 * Lists, resolves and starts launchable activities across user profiles through LauncherApps.
 */
public class LauncherAppsCompat {
    private static LauncherAppsCompat sInstance;
    private static final Object sLock = new Object();

    private final LauncherApps mLauncherApps;

    private LauncherAppsCompat(Context context) {
        mLauncherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    public static LauncherAppsCompat getInstance(Context context) {
        synchronized (sLock) {
            if (sInstance == null) {
                // The application context is used because the instance lives as long as the
                // process and must not hold an activity.
                sInstance = new LauncherAppsCompat(context.getApplicationContext());
            }
            return sInstance;
        }
    }

    public static List<LauncherActivityInfo> getActivityList(LauncherApps launcherApps, UserHandle user) {
        // A null package name asks for every launchable activity of that profile.
        return launcherApps.getActivityList(null, user);
    }

    /**
     * Returns null when no activity of that profile handles the intent.
     */
    public LauncherActivityInfoCompat resolveActivity(Intent intent, UserHandleCompat user) {
        LauncherActivityInfo info = mLauncherApps.resolveActivity(intent, user.getUser());
        return info == null ? null : new LauncherActivityInfoCompat(info);
    }

    public void startActivityForProfile(ComponentName component, UserHandleCompat user, Rect sourceBounds, Bundle opts) {
        // sourceBounds, the on-screen rect the launch starts from, and opts go to the platform
        // unchanged.
        mLauncherApps.startMainActivity(component, user.getUser(), sourceBounds, opts);
    }
}

/*
 * Wraps a platform LauncherActivityInfo, forwarding each query to it and returning the profile as
 * a UserHandleCompat.
 */
package com.model.s.launcher.compat;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

/**
 * A launchable activity of a user profile.
 */
public class LauncherActivityInfoCompat {
    private final LauncherActivityInfo mInfo;

    public LauncherActivityInfoCompat(LauncherActivityInfo info) {
        mInfo = info;
    }

    public ComponentName getComponentName() {
        return mInfo.getComponentName();
    }

    public UserHandleCompat getUser() {
        // Builds a new wrapper on each call, so compare users with equals, not ==.
        return new UserHandleCompat(mInfo.getUser());
    }

    public CharSequence getLabel() {
        return mInfo.getLabel();
    }

    /**
     * The density is passed to the platform unchanged.
     */
    public Drawable getIcon(int density) {
        return mInfo.getIcon(density);
    }

    public long getFirstInstallTime() {
        return mInfo.getFirstInstallTime();
    }
}

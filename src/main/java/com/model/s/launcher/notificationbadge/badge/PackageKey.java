package com.model.s.launcher.notificationbadge.badge;

import android.text.TextUtils;

/**
 * Identifies the app a badge update belongs to, by package name.
 */
public class PackageKey {
    public String mPackageName;

    public PackageKey(String packageName) {
        mPackageName = packageName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PackageKey && TextUtils.equals(mPackageName, ((PackageKey) other).mPackageName);
    }

    @Override
    public int hashCode() {
        return mPackageName == null ? 0 : mPackageName.hashCode();
    }
}

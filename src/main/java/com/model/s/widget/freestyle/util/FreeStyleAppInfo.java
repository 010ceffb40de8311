/*
 * Pairs an app's component with its package name, which is read from that component once at
 * construction.
 */
package com.model.s.widget.freestyle.util;

import android.content.ComponentName;

/** One app of a free-style widget. */
public final class FreeStyleAppInfo {
    public final ComponentName componentName;
    public final String packageName;

    public FreeStyleAppInfo(ComponentName componentName) {
        this.componentName = componentName;
        this.packageName = componentName.getPackageName();
    }
}

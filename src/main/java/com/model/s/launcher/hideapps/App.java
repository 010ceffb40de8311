package com.model.s.launcher.hideapps;

import android.content.ComponentName;

import com.model.s.launcher.AppInfo;

/**
 * One app of a stored app list (hidden apps, private folder), read from JSON with Gson.
 */
public class App {
    public String packageName;
    public String className;

    /**
     * The flattened component name, "package/class".
     */
    public String getComponentName() {
        return new ComponentName(packageName, className).flattenToString();
    }

    public boolean equal(AppInfo info) {
        return info != null && info.componentName != null
                && info.componentName.getPackageName().equals(packageName)
                && info.componentName.getClassName().equals(className);
    }
}

/*
 * Keeps one instance for the whole app, created by the first getInstance call, and holds the
 * application context rather than the caller's. resetIcon removes the launcher icon cache entry
 * for one package and class pair.
 */
package app.jalraro.ui;

import android.content.ComponentName;
import android.content.Context;

import com.model.s.launcher.LauncherAppState;

/** Puts an app's own icon back: drops the edited icon cached for its component. */
public class IconResetter {
    private static IconResetter sInstance;
    private final Context context;

    private IconResetter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized IconResetter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new IconResetter(context);
        }
        return sInstance;
    }

    public void resetIcon(String packageName, String className) {
        LauncherAppState.getInstance(context).getIconCache()
                .remove(new ComponentName(packageName, className));
    }
}

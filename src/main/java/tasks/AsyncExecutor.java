package tasks;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/** Storage of the apps chosen for a free-style widget. */
public final class AsyncExecutor {
    private AsyncExecutor() {
    }

    /** Saves the apps (component names) as "<widgetId>free_style_apps", joined by ';'. */
    public static void saveSelectedApps(Context context, int widgetId, List<String> apps) {
        context.getSharedPreferences("free_style_share_pre", Context.MODE_MULTI_PROCESS).edit()
                .putString(widgetId + "free_style_apps", TextUtils.join(";", apps))
                .apply();
    }
}

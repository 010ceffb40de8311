package themes;

import android.app.Activity;
import android.content.Intent;

import app.theme.ThemeUtils;
import model.ThemeInfo;

/** Applying a downloaded store theme. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** Makes theme the current one and tells the launcher to load it. */
    public static void applyTheme(Activity activity, ThemeInfo theme) {
        ThemeUtils.setThemePackageName(activity, theme.packageName);
        ThemeUtils.saveThemeFileName(activity, theme.name);
        Intent intent = new Intent(activity.getPackageName() + ".ACTION_APPLY_THEME");
        intent.putExtra("EXTRA_THEME_FILE_NAME", theme.name);
        intent.putExtra("EXTRA_THEME_PKG", theme.packageName);
        intent.putExtra("EXTRA_THEME_NAME", theme.name);
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
    }
}

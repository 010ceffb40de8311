package themes;

import android.app.Activity;
import android.content.Intent;

import model.ThemeInfo;

/** Applying a downloaded store theme. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * Opens the preview of a downloaded theme (its button then reads "Preview"); the preview's
     * apply button makes it the current theme.
     */
    public static void applyTheme(Activity activity, ThemeInfo theme) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.welrovan.theme.store.ThemePreviewActivity");
        intent.putExtra("theme_data", theme);
        activity.startActivity(intent);
    }
}

package fileutil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links for the search screens.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Shows url in the browser; nothing happens when no app can open it. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}

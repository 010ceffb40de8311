/*
 * Emptiness checks for collections that accept null, plus a builder for the dialog shown when
 * Google Play is missing.
 */
package collection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.model.s10.launcher.R;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * A null collection counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /** Tells the user that purchases need Google Play, which is not installed. */
    public static Dialog createNoPlayStoreDialog(Activity activity) {
        // OK has no listener, so it only closes the dialog. The dialog is returned without being
        // shown.
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.no_play_store_title)
                .setMessage(R.string.no_play_store_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

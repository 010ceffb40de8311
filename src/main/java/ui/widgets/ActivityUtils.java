/*
 * Static one-line helpers that navigate an activity up to a given intent and remove an action menu
 * view's background.
 */
package ui.widgets;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.ActionMenuView;

public abstract class ActivityUtils {
    public static void navigateUp(Activity activity, Intent intent) {
        activity.navigateUpTo(intent);
    }

    public static void clearBackground(ActionMenuView mMenuView) {
        mMenuView.setBackground(null);
    }
}

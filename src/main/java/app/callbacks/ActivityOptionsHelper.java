/*
 * Static helpers that set the background-activity-start mode on an ActivityOptions, one for the
 * sending side of a PendingIntent and one for its creating side, each returning the setter's
 * result so calls can be chained.
 */
package app.callbacks;

import android.app.ActivityOptions;

public abstract class ActivityOptionsHelper {

    /**
     * @see android.app.ActivityOptions#MODE_BACKGROUND_ACTIVITY_START_ALLOWED
     */
    private static final int OPTION_BACKGROUND_START =
            ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED;
    private static final int OPTION_CREATOR_BACKGROUND_START =
            ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED;

    public static ActivityOptions withBackgroundStart(final ActivityOptions activityOptions) {
        return activityOptions.setPendingIntentBackgroundActivityStartMode(
                OPTION_BACKGROUND_START);
    }

    /**
     * The creator-side mode is set by a separate setter, but both modes use the same allowed value
     * here.
     */
    public static ActivityOptions withCreatorBackgroundStart(final ActivityOptions activityOptions) {
        return activityOptions.setPendingIntentCreatorBackgroundActivityStartMode(
                OPTION_CREATOR_BACKGROUND_START);
    }
}

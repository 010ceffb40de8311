package app.jalraro.ui;

import android.content.Context;

import app.cache.Delegate;
import frame.PhotoFrameState;

/**
 * Holder shared by the FAB menu (its rotation animator) and the photo-frame widget (its saved
 * frame state in the "rahmen_share_pre" preferences).
 */
public class AnimatorHolder {
    /** The menu button's ValueAnimator; null for a photo-frame holder. */
    public final Object animator;
    private final Delegate frameStore;

    public AnimatorHolder(Object animator) {
        this.animator = animator;
        this.frameStore = null;
    }

    public AnimatorHolder(Context context) {
        this.animator = null;
        this.frameStore = new Delegate(context);
    }

    /** The saved state of the frame widget with this id, or null if none was saved. */
    public PhotoFrameState findRahmenInfo(int widgetId) {
        return frameStore.loadItem(widgetId);
    }
}

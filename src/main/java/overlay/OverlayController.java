package overlay;

import android.view.View;

/**
 * Shows or hides the content of an overlay window; the content is hidden when its hide animation
 * ends (app.callbacks.AnimatorEndListener kind 4).
 */
public class OverlayController {
    /** The views of the overlay. */
    public static final class Holder {
        public final View contentView;

        public Holder(View contentView) {
            this.contentView = contentView;
        }
    }

    public final Holder holder;

    public OverlayController(View contentView) {
        this.holder = new Holder(contentView);
    }
}

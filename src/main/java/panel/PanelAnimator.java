package panel;

import android.view.View;

/**
 * A panel view that slides in and out; animating is set while one of its animations runs
 * (app.callbacks.AnimatorEndListener and AnimatorCallbackListener kind 1 keep it).
 */
public class PanelAnimator {
    public final View view;
    public boolean animating;

    public PanelAnimator(View view) {
        this.view = view;
    }
}

/*
 * Pre-draw callback for the notification center that runs before each frame is drawn. It walks the
 * recycler's attached children and, while blurBackground is set, rebuilds each child's blur
 * drawable with the widget corner radius.
 */
package app.callbacks;

import android.view.View;
import android.view.ViewTreeObserver;

import com.model.s.launcher.blur.BlurView;
import com.model.s.notificationtoolbar.NotificationCenterView;
import com.model.s10.launcher.R;

public final class BlurPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final NotificationCenterView view;

    public BlurPreDrawListener(final NotificationCenterView view) {
        this.view =view;
    }

    @Override
    public boolean onPreDraw() {
        // While blurBackground is null nothing is rebuilt, and the frame still draws because true
        // is returned.
        if (null != view.blurBackground) {
            for (int i = 0; i < view.recyclerView.getChildCount(); i++) {
                final View child = view.recyclerView.getChildAt(i)
                        .findViewById(R.id.view_blur_bg);
                if (child instanceof BlurView) {
                    // The corner size is looked up for each matching child, and children with no
                    // BlurView under view_blur_bg are left alone.
                    final int cornerSize = view.getResources()
                            .getDimensionPixelSize(R.dimen.widget_background_corner);
                    ((BlurView) child).createBlurDrawable(view.blurBackground, cornerSize);
                }
            }
        }
        return true;
    }
}

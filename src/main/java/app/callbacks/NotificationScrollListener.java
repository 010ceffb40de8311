/*
 * Scroll listener that sets the notification center's footer height each time the scroll state
 * changes: 40 dp while the list can still scroll down, and 60 dp once it is at the bottom.
 */
package app.callbacks;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.Utilities;
import com.model.s.notificationtoolbar.NotificationCenterView;

public final class NotificationScrollListener extends RecyclerView.OnScrollListener {

    public final NotificationCenterView view;

    public NotificationScrollListener(final NotificationCenterView view) {
        this.view =view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        try {
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.footerView.getLayoutParams();
            final int height;
            // Direction 1 means downward, so the taller footer is used only when no more rows lie
            // below.
            if (recyclerView.canScrollVertically(1)) {
                height = Utilities.pxFromDp(40.0f, view.getResources().getDisplayMetrics());
            } else {
                height = Utilities.pxFromDp(60.0f, view.getResources().getDisplayMetrics());
            }
            params.height = height;
            view.footerView.setLayoutParams(params);
        } catch (Exception e) {
            // Any failure, such as footer layout params that are not RelativeLayout params, is
            // printed and leaves the footer height unchanged.
            e.printStackTrace();
        }
    }
}

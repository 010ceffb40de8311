/*
 * Puts one given view into a banner layout as its only child when run, using the stored layout
 * params; the layout, view and params are all fixed at construction.
 */
package app.ads.banner;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;

public final class AddBannerViewRunnable implements Runnable {
    public final ISDemandOnlyBannerLayout layout;
    public final View                    view;
    public final FrameLayout.LayoutParams params;

    public AddBannerViewRunnable(ISDemandOnlyBannerLayout layout, View view, FrameLayout.LayoutParams params) {
        this.layout = layout;
        this.view = view;
        this.params = params;
    }

    @Override
    public void run() {
        layout.removeAllViews();
        ViewParent viewParent = view.getParent();
        // addView throws IllegalStateException for a child that still has a parent, so the view is
        // first detached from any old parent.
        if (viewParent != null && viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(view);
        }
        layout.a = view;
        layout.addView(view, 0, params);
    }
}

package app.sidebar;

import android.view.ViewTreeObserver;

/**
 * Registered by WeatherWidget on its view tree. The card keeps its layout while the sidebar
 * scrolls, so a scroll needs no work here.
 */
public final class WeatherScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    @Override
    public void onScrollChanged() {
    }
}

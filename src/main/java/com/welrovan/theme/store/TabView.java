package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One page of the theme store's tabbed screens. The pager attaches it to its activity, asks it
 * to load (refresh) and then shows it.
 */
public abstract class TabView extends FrameLayout {
    public Activity host;

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Remembers the activity that shows this page. */
    public void attach(Activity host) {
        this.host = host;
    }

    /** Loads or reloads the page's content; data is an optional hint from the caller. */
    public abstract void refresh(Object data);

    /** Makes the page visible once its content is in place. */
    public void showContent() {
        setVisibility(View.VISIBLE);
    }
}

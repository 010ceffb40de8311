/*
 * Abstract binding for the flip_widget_add layout; its constructor passes the root to
 * ViewDataBinding with 0, so no observable fields are watched.
 */
package com.model.s.launcher.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * The views of flip_widget_add that have ids.
 */
public abstract class FlipWidgetAddBinding extends ViewDataBinding {

    protected FlipWidgetAddBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}

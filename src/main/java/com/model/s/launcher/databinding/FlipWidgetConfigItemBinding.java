/*
 * Abstract binding for the flip_widget_config_item layout; its constructor passes the root to
 * ViewDataBinding with 0, so no observable fields are watched.
 */
package com.model.s.launcher.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * The views of flip_widget_config_item that have ids.
 */
public abstract class FlipWidgetConfigItemBinding extends ViewDataBinding {

    protected FlipWidgetConfigItemBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}

/*
 * Abstract base for the clock_widget_ios binding. It has no view fields, and the 0 given to the
 * superclass means no observable fields are watched.
 */
package com.model.s.launcher.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * The views of clock_widget_ios that have ids.
 */
public abstract class ClockWidgetIosBinding extends ViewDataBinding {

    protected ClockWidgetIosBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}

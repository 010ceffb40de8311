/*
 * Abstract base for the clock_widget_ios_4x4 binding. It has no view fields, and the 0 passed up
 * means no observable fields are tracked.
 */
package com.model.s.launcher.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * The views of clock_widget_ios_4x4 that have ids.
 */
public abstract class ClockWidgetIos4x4Binding extends ViewDataBinding {

    protected ClockWidgetIos4x4Binding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}

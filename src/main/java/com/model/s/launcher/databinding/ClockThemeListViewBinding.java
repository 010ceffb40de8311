/*
 * Abstract base for the clock_theme_list_view binding. It has no view fields, and the 0 passed up
 * means no observable fields are watched.
 */
package com.model.s.launcher.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * The views of clock_theme_list_view that have ids.
 */
public abstract class ClockThemeListViewBinding extends ViewDataBinding {

    protected ClockThemeListViewBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}

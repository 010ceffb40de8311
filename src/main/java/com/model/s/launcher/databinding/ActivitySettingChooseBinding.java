/*
 * Abstract base for the activity_setting_choose binding. It has no view fields, and the 0 given to
 * the superclass means no observable fields are tracked.
 */
package com.model.s.launcher.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * The views of activity_setting_choose that have ids.
 */
public abstract class ActivitySettingChooseBinding extends ViewDataBinding {

    protected ActivitySettingChooseBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}

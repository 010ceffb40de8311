/*
 * Abstract base for the activity_prime_sub_section binding. It has no view fields, and the 0
 * passed up means it watches no observable fields.
 */
package com.model.s.launcher.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * The views of activity_prime_sub_section that have ids.
 */
public abstract class ActivityPrimeSubSectionBinding extends ViewDataBinding {

    protected ActivityPrimeSubSectionBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}

/*
 * Abstract base for the activity_prime_sub_section_removead binding. It declares no view fields,
 * and the 0 passed to ViewDataBinding means no observable fields are watched.
 */
package com.model.s.launcher.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * The views of activity_prime_sub_section_removead that have ids.
 */
public abstract class ActivityPrimeSubSectionRemoveadBinding extends ViewDataBinding {

    protected ActivityPrimeSubSectionRemoveadBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}

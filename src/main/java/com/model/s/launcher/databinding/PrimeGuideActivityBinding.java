/*
 * Abstract binding for the prime_guide_activity layout; its constructor passes the root to
 * ViewDataBinding with 0, so no observable fields are watched.
 */
package com.model.s.launcher.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * The views of prime_guide_activity that have ids.
 */
public abstract class PrimeGuideActivityBinding extends ViewDataBinding {

    protected PrimeGuideActivityBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}

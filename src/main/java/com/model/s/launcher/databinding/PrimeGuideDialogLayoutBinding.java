/*
 * Abstract binding for the prime_guide_dialog_layout layout; its constructor passes the root to
 * ViewDataBinding with 0, so no observable fields are watched.
 */
package com.model.s.launcher.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * The views of prime_guide_dialog_layout that have ids.
 */
public abstract class PrimeGuideDialogLayoutBinding extends ViewDataBinding {

    protected PrimeGuideDialogLayoutBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}

/*
 * Abstract binding for the folder_expand_layout layout; its constructor passes the root to
 * ViewDataBinding with 0, so no observable fields are watched.
 */
package com.model.s.launcher.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * The views of folder_expand_layout that have ids.
 */
public abstract class FolderExpandLayoutBinding extends ViewDataBinding {

    protected FolderExpandLayoutBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}

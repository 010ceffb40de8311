/*
 * Abstract binding for the folder_super_config_tab_layout layout; its constructor passes the root
 * view to ViewDataBinding with 0, so no observable fields are watched.
 */
package com.model.s.launcher.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * The views of folder_super_config_tab_layout that have ids.
 */
public abstract class FolderSuperConfigTabLayoutBinding extends ViewDataBinding {

    protected FolderSuperConfigTabLayoutBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}

/*
 * Base binding for wallpaper_select_item_layout, which has no views with ids, so it keeps only the
 * root passed to ViewDataBinding.
 */
package com.model.s.launcher.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * The views of wallpaper_select_item_layout that have ids.
 */
public abstract class WallpaperSelectItemLayoutBinding extends ViewDataBinding {

    protected WallpaperSelectItemLayoutBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}

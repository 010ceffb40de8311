/*
 * Holds typed references to the five views with ids in theme_icon_shape_layout: an image, two
 * lists and two texts. The portrait and landscape Impl classes both resolve these views and pass
 * them to the constructor, which keeps them in final public fields for callers to read directly.
 */
package com.model.s.launcher.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

/**
 * The views of theme_icon_shape_layout that have ids.
 */
public abstract class ThemeIconShapeLayoutBinding extends ViewDataBinding {
    public final ImageView themeIv;
    public final RecyclerView previewRv;
    public final RecyclerView iconShapeRv;
    public final TextView changeIconShape;
    public final TextView themeSelectGoto;

    protected ThemeIconShapeLayoutBinding(Object bindingComponent, View root, ImageView themeIv, RecyclerView previewRv, RecyclerView iconShapeRv, TextView changeIconShape, TextView themeSelectGoto) {
        // The 0 tells ViewDataBinding that this layout observes no fields.
        super(bindingComponent, root, 0);
        this.themeIv = themeIv;
        this.previewRv = previewRv;
        this.iconShapeRv = iconShapeRv;
        this.changeIconShape = changeIconShape;
        this.themeSelectGoto = themeSelectGoto;
    }
}

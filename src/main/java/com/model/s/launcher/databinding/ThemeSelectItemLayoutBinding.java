/*
 * Holds typed references to the four views with ids in theme_select_item_layout: a wallpaper
 * image, a preview list, a title and a check image. ThemeSelectItemLayoutBindingImpl resolves them
 * and passes them to the constructor, which keeps them in final public fields.
 */
package com.model.s.launcher.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

/**
 * The views of theme_select_item_layout that have ids.
 */
public abstract class ThemeSelectItemLayoutBinding extends ViewDataBinding {
    public final ImageView themeItemWallpaper;
    public final RecyclerView themeItemPreview;
    public final TextView themeItemTitle;
    public final ImageView themeItemCheck;

    protected ThemeSelectItemLayoutBinding(Object bindingComponent, View root, ImageView themeItemWallpaper, RecyclerView themeItemPreview, TextView themeItemTitle, ImageView themeItemCheck) {
        // 0 observed fields, since the layout has no binding expressions.
        super(bindingComponent, root, 0);
        this.themeItemWallpaper = themeItemWallpaper;
        this.themeItemPreview = themeItemPreview;
        this.themeItemTitle = themeItemTitle;
        this.themeItemCheck = themeItemCheck;
    }
}

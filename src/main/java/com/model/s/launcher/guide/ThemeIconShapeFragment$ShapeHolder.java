/*
 * Holds one shape cell, whose inflated root view is itself the ImageView.
 */
package com.model.s.launcher.guide;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One shape in the shape grid.
 */
final class ThemeIconShapeFragment$ShapeHolder extends RecyclerView.ViewHolder {
    final ImageView icon;

    ThemeIconShapeFragment$ShapeHolder(View view) {
        super(view);
        // Any other root type throws ClassCastException here.
        icon = (ImageView) view;
    }
}

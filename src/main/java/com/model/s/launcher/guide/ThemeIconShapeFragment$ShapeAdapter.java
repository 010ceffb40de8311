/*
 * Binds the fragment's list of shape drawable resource ids, one per cell, and marks the cell at
 * the fragment's selected position through the view's selected state.
 */
package com.model.s.launcher.guide;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

/**
 * The shape grid; the selected shape is highlighted and a tap chooses another.
 */
final class ThemeIconShapeFragment$ShapeAdapter extends RecyclerView.Adapter<ThemeIconShapeFragment$ShapeHolder> {
    final ThemeIconShapeFragment fragment;

    ThemeIconShapeFragment$ShapeAdapter(ThemeIconShapeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ThemeIconShapeFragment$ShapeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeIconShapeFragment$ShapeHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_icon_shape_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ThemeIconShapeFragment$ShapeHolder holder, int position) {
        holder.icon.setImageResource(ThemeIconShapeFragment.getShapeIconList(fragment).get(position));
        // Only the cell at the selected position is marked; every other cell is cleared on bind,
        // which matters because holders are recycled.
        holder.icon.setSelected(ThemeIconShapeFragment.getSelectPosition(fragment) == position);
        // A new listener is set on each bind because a holder can be reused for another position.
        holder.icon.setOnClickListener(new ShapeItemClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return ThemeIconShapeFragment.getShapeIconList(fragment).size();
    }
}

/*
 * Shows one row per entry of the sheet's values, with a check on the row at its selectedIndex. It
 * reads both from the sheet on each bind, so the sheet must notify it when the selection moves.
 */
package com.model.widget.flip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

/**
 * The list of choices in a FlipWidgetConfigBottomSheet. Tapping a row selects it.
 */
public final class BottomSheetHolder extends RecyclerView.Adapter<ItemViewHolder> {
    public final FlipWidgetConfigBottomSheet sheet;

    public BottomSheetHolder(FlipWidgetConfigBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.flip_config_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.title.setText(sheet.values[position]);
        // INVISIBLE keeps the check's space, so checked and unchecked rows lay out alike.
        holder.check.setVisibility(position == sheet.selectedIndex ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new FlipActionClickListener(0, this, holder));
    }

    @Override
    public int getItemCount() {
        return sheet.values.length;
    }
}

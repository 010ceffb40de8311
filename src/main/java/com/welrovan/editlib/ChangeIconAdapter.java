/*
 * Lays out the chosen icon pack as a list of horizontal rows and sends each tapped icon to
 * ChangeIconSelectActivity.onIconPicked. Every row is rebuilt from its strings on each bind, and
 * drawables are resolved through the activity's getComponentIcon and getPackDrawable.
 */
package com.welrovan.editlib;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The icons of a pack in rows: a row is a category header ("<>" name), the pack's own icon for
 * the app ("image"), or up to five drawable resource ids. A tap on an icon picks it.
 */
public class ChangeIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ChangeIconSelectActivity activity;
    public final ArrayList<ArrayList<String>> rows = new ArrayList<>();

    public ChangeIconAdapter(ChangeIconSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * Replaces every row and redraws the whole list.
     */
    public void setRows(ArrayList<? extends ArrayList<String>> newRows) {
        rows.clear();
        rows.addAll(newRows);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // ViewHolder is abstract, so an empty anonymous subclass wraps the row.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout rowView = (LinearLayout) holder.itemView;
        // Recycled rows still hold the previous row's children, so they are cleared before
        // refilling.
        rowView.removeAllViews();
        ArrayList<String> row = rows.get(position);
        // 56 dp in pixels. For example, a density of 2.0 gives 112 px square cells.
        int size = (int) (56 * rowView.getResources().getDisplayMetrics().density);
        for (final String cell : row) {
            // Null cells are skipped, so a short row simply shows fewer icons.
            if (cell == null) {
                continue;
            }
            if (cell.startsWith("<>")) {
                TextView header = new TextView(rowView.getContext());
                header.setText(cell.substring(2));
                header.setGravity(Gravity.CENTER_VERTICAL);
                rowView.addView(header);
                continue;
            }
            ImageView icon = new ImageView(rowView.getContext());
            Drawable drawable = "image".equals(cell) ? activity.getComponentIcon() : activity.getPackDrawable(cell);
            icon.setImageDrawable(drawable);
            // The resolved drawable is captured per cell. If it is null, the tap reaches
            // onIconPicked, which ignores it.
            icon.setOnClickListener(v -> activity.onIconPicked(drawable));
            // Weight 1 spreads the icons evenly across the row.
            rowView.addView(icon, new LinearLayout.LayoutParams(size, size, 1f));
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}

/*
 * Holds its own list of drawables and shows one per item; the list starts empty and is filled and
 * refreshed by ThemeLoadRunnable, and one instance can back several theme cards at once.
 */
package com.model.s.launcher.guide;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

import java.util.ArrayList;

/**
 * A row of icons that previews one theme.
 */
final class ThemeSelectFragment$PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final ThemeSelectFragment fragment;
    final ArrayList<Drawable> icons = new ArrayList<>();

    ThemeSelectFragment$PreviewAdapter(ThemeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_preview_icon_item, parent, false);
        // ViewHolder is abstract; the empty subclass just wraps the item, whose root must be an
        // ImageView for the bind cast.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageDrawable(icons.get(position));
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }
}

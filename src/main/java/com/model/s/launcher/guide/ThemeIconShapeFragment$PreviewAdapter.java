/*
 * Shows the fragment's infos list as a row of icon bitmaps, reading the list live on every count
 * and bind, so whoever changes infos must call notifyDataSetChanged.
 */
package com.model.s.launcher.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

/**
 * The sample icons over the wallpaper, as last rendered into the fragment's infos.
 */
final class ThemeIconShapeFragment$PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final ThemeIconShapeFragment fragment;

    ThemeIconShapeFragment$PreviewAdapter(ThemeIconShapeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_preview_icon_item, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated item.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * The item layout's root must be an ImageView, or the cast throws.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(fragment.infos.get(position).mIcon);
    }

    @Override
    public int getItemCount() {
        return fragment.infos.size();
    }
}

/*
 * Shows each theme of the fragment's list as a horizontal card with its wallpaper, title, a check
 * mark on the selected card and a nested icon row. The constructor attaches the adapter and a
 * horizontal layout manager to the given list itself. Card 0 uses the fragment's wallpaper preview
 * row and every other card shares one internal preview row, so they show the same icons. A tap
 * stores the new selection in the fragment and rebinds every card.
 */
package com.model.s.launcher.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.databinding.ThemeSelectItemLayoutBinding;
import com.model.s10.launcher.R;

/**
 * The theme cards: each shows the theme's wallpaper with its icon preview; a tap selects it.
 */
final class ThemeSelectFragment$Adapter extends RecyclerView.Adapter<ThemeSelectFragment$Adapter.Holder> {
    final ThemeSelectFragment fragment;

    static final class Holder extends RecyclerView.ViewHolder {
        /**
         * Generated data binding for the card layout, giving typed access to its views.
         */
        final ThemeSelectItemLayoutBinding binding;

        Holder(ThemeSelectItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    ThemeSelectFragment$Adapter(ThemeSelectFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(this);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ThemeSelectItemLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.theme_select_item_layout, parent, false);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ThemeSelectFragment$ThemeInfo info = ThemeSelectFragment.getThemeInfoList(fragment).get(position);
        holder.binding.themeItemWallpaper.setImageResource(info.wallpaperId);
        holder.binding.themeItemTitle.setText(info.titleRes);
        holder.binding.themeItemCheck.setVisibility(
                ThemeSelectFragment.getSelected(fragment) == position ? View.VISIBLE : View.INVISIBLE);
        // A recycled card keeps its nested layout manager, so one is made only the first time.
        if (holder.binding.themeItemPreview.getLayoutManager() == null) {
            holder.binding.themeItemPreview.setLayoutManager(
                    new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        // Index 0 is the wallpaper-colour theme.
        holder.binding.themeItemPreview.setAdapter(position == 0
                ? fragment.wallpaperPreviewAdapter : fragment.internalPreviewAdapter);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's position is read at click time, since the position passed to bind
                // can be stale after changes.
                ThemeSelectFragment.setSelected(fragment, holder.getAbsoluteAdapterPosition());
                // Rebinding every card clears the old check mark and shows the new one.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return ThemeSelectFragment.getThemeInfoList(fragment).size();
    }
}

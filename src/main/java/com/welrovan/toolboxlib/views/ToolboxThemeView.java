/*
 * Shows the wallpapers in three columns. The constructor wraps each wallpaper from
 * WpaperConfigService in a ToolboxShapeItem, and the adapter reads that list both for its count
 * and for its rows. Each row is the inflated theme item layout with an ImageView appended, and
 * Glide loads the thumbnail into that view. The click handler receives this view, the row's
 * position and the row's item.
 */
package com.welrovan.toolboxlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.model.s10.launcher.R;
import com.welrovan.theme.store.config.WpaperConfigService;
import com.welrovan.toolboxlib.databinding.ToolboxThemeItemBinding;

import java.util.ArrayList;

import app.rennozo.ClickHandler;
import drawable.PlaceholderDrawable;
import model.ThemeItem;
import theme.store.ui.ThemeItemViewHolder;
import toolbox.ToolboxShapeItem;

/**
 * The toolbox's wallpaper picker: a grid of the store's wallpapers. Tapping one hands it back to
 * the calling activity (ClickHandler kind 1).
 */
public class ToolboxThemeView extends RecyclerView {
    /**
     * Filled only in the constructor, before the adapter is set, so the count the adapter reports
     * stays fixed.
     */
    public final ArrayList<ToolboxShapeItem> items = new ArrayList<>();

    public ToolboxThemeView(Context context) {
        this(context, null);
    }

    public ToolboxThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (ThemeItem item : WpaperConfigService.loadWallpapers(context)) {
            items.add(new ToolboxShapeItem(item));
        }
        setLayoutManager(new GridLayoutManager(context, 3));
        setAdapter(new Adapter<ThemeItemViewHolder>() {
            @NonNull
            @Override
            public ThemeItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ToolboxThemeItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                        R.layout.toolbox_theme_item, parent, false);
                ImageView thumb = new ImageView(getContext());
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // 160 dp in pixels: at density 2.0 the thumbnail is 320 px tall, and its width
                // fills the cell.
                int height = (int) (160 * getResources().getDisplayMetrics().density);
                ((ViewGroup) binding.getRoot()).addView(thumb, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                return new ThemeItemViewHolder(binding);
            }

            @Override
            public void onBindViewHolder(@NonNull ThemeItemViewHolder holder, int position) {
                ToolboxShapeItem item = items.get(position);
                // The thumbnail is taken as child 0 of the root, so the item layout's root must
                // have no child ahead of the one added in onCreateViewHolder.
                ImageView thumb = (ImageView) ((ViewGroup) holder.binding.getRoot()).getChildAt(0);
                Glide.with(getContext()).load(item.themeItem.WallpaperThumbUri)
                        .placeholder(new PlaceholderDrawable(thumb)).into(thumb);
                // A new listener is set on every bind, so a recycled holder reports the position
                // and item it shows now.
                holder.itemView.setOnClickListener(new ClickHandler(ToolboxThemeView.this, position, item));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }
}

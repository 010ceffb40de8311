package com.welrovan.theme.store.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.model.s10.launcher.R;
import com.welrovan.theme.databinding.LayoutWpPreviewItemBinding;

import model.ThemeItem;
import theme.store.ui.PreviewImageCallback;

/**
 * One page of the wallpaper detail pager: the wallpaper image with a spinner until it has loaded
 * and a progress bar for its download. bitmap holds the loaded image once PreviewDrawableTask has
 * made it.
 */
public class WallpaperPreviewItemView extends FrameLayout {
    private final LayoutWpPreviewItemBinding binding;
    public boolean loaded;
    public volatile Bitmap bitmap;

    public WallpaperPreviewItemView(Context context) {
        this(context, null);
    }

    public WallpaperPreviewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_wp_preview_item, this, true);
        binding.progressBar.setProgress(0);
    }

    public LayoutWpPreviewItemBinding getBinding() {
        return binding;
    }

    /** Shows the wallpaper of item: its saved file when there is one, else its URL. */
    public void load(ThemeItem item) {
        loaded = false;
        bitmap = null;
        binding.loader.setVisibility(VISIBLE);
        Object source = item.localPath != null && new java.io.File(item.localPath).exists()
                ? new java.io.File(item.localPath) : item.url;
        Glide.with(getContext()).load(source).listener(new PreviewImageCallback(this)).into(binding.image);
    }
}

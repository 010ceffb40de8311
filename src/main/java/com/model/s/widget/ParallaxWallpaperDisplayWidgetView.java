package com.model.s.widget;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A home-screen widget that shows the current wallpaper in a frame. */
public class ParallaxWallpaperDisplayWidgetView extends ImageView {
    public ParallaxWallpaperDisplayWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refresh();
    }

    /** Shows the wallpaper as it is now. */
    public void refresh() {
        try {
            Drawable wallpaper = WallpaperManager.getInstance(getContext()).getDrawable();
            setImageDrawable(wallpaper);
        } catch (SecurityException e) {
            // Reading the wallpaper needs storage permission on older systems.
            setImageDrawable(null);
        }
    }
}

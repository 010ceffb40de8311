/*
 * Rounds the image's corners through the view outline instead of redrawing. The provider reads
 * radius whenever the outline is requested, and clipToOutline clips drawing to it.
 */
package com.liveeffectlib.views;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * An image with rounded corners, clipped to a rounded-rectangle outline of radius pixels.
 */
public class RoundImageView extends ImageView {
    /**
     * Corner radius in pixels, 8 dp by default; a new value applies when the outline is next
     * computed, for example after invalidateOutline.
     */
    public float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8f * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}

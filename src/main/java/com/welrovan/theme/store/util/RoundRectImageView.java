/*
 * Clips the ImageView's normal drawing to a rounded rectangle the size of the view. The clip path
 * is rebuilt in every onDraw from the public radius fields, so a changed field shows after the
 * next invalidate.
 */
package com.welrovan.theme.store.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image clipped to a rounded rectangle. With customRadii set, each corner uses its own radius;
 * otherwise all corners use radius.
 */
public class RoundRectImageView extends ImageView {
    /**
     * Used for all four corners while customRadii is false; the four corner fields are read only
     * while it is true.
     */
    public int radius;
    public int topLeftRadius;
    public int topRightRadius;
    public int bottomLeftRadius;
    public int bottomRightRadius;
    public boolean customRadii;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float tl = customRadii ? topLeftRadius : radius;
        float tr = customRadii ? topRightRadius : radius;
        float br = customRadii ? bottomRightRadius : radius;
        float bl = customRadii ? bottomLeftRadius : radius;
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // addRoundRect takes eight values, an x and a y radius per corner in the order top-left,
        // top-right, bottom-right, bottom-left; passing each radius twice gives circular corners,
        // e.g. radius 12 gives {12,12,12,12,12,12,12,12}.
        clipPath.addRoundRect(bounds, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        // Saving and restoring to this count undoes the clip after super draws, so the clip does
        // not stay on the canvas for anything drawn later in the same pass.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

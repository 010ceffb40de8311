package com.midelor.photoframe.util;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Square frame area of side size (in frame units) that a cropped photo is fitted into.
 */
public class FrameShape {
    public final int size;

    public FrameShape(int size) {
        this.size = size;
    }

    /**
     * Places bitmap in the frame square, keeping its aspect ratio and centring it. Returns the
     * photo's rect in frame units, the whole frame square, and the bitmap's own bounds.
     */
    public Rect[] getRects(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = (float) size / Math.max(width, height);
        int w = (int) (width * scale);
        int h = (int) (height * scale);
        int left = (size - w) / 2;
        int top = (size - h) / 2;
        return new Rect[]{
                new Rect(left, top, left + w, top + h),
                new Rect(0, 0, size, size),
                new Rect(0, 0, width, height)
        };
    }
}

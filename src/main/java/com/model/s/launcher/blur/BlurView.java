/*
 * Paints a rounded-rectangle background cut from a full-screen bitmap, lined up so the view shows
 * the part of the bitmap behind it. createBlurDrawable wraps the bitmap in an inner drawable. On
 * each draw, that drawable reads the host view's screen position into the shared array and shifts
 * its bitmap shader by that offset. Because the drawable is an inner class that reads the host
 * view's position, it lines up only when drawn as this view's background.
 */
package com.model.s.launcher.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view whose background is the part of a (blurred) full-screen bitmap that lies behind it,
 * with rounded corners.
 */
public class BlurView extends View {
    /**
     * Reused on every draw so no array is allocated per frame; getLocationOnScreen fills index 0
     * with x and index 1 with y.
     */
    private final int[] mLocation = new int[2];

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * cornerRadius is in pixels, because it goes straight to drawRoundRect; a null or recycled
     * bitmap leaves the current background as it is.
     */
    public void createBlurDrawable(Bitmap source, int cornerRadius) {
        // A background already cut from this bitmap is kept: setting it again would redraw for ever.
        if (source == null || source.isRecycled()
                || getBackground() instanceof SourceDrawable && ((SourceDrawable) getBackground()).mSource == source) {
            return;
        }
        setBackground(new SourceDrawable(source, cornerRadius));
    }

    private class SourceDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final BitmapShader mShader;
        private final Matrix mMatrix = new Matrix();
        private final RectF mRect = new RectF();
        private final int mRadius;
        /**
         * Kept so createBlurDrawable can tell, by identity, whether the bitmap has changed.
         */
        private final Bitmap mSource;

        SourceDrawable(Bitmap source, int radius) {
            mSource = source;
            // CLAMP repeats the edge pixels where the view reaches past the bitmap, instead of
            // leaving that area blank.
            mShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mPaint.setShader(mShader);
            mRadius = radius;
        }

        @Override
        public void draw(Canvas canvas) {
            // The bitmap covers the screen, so it is shifted by this view's position on screen.
            getLocationOnScreen(mLocation);
            // For a view at screen position (40, 300), the shader moves by (-40, -300), so bitmap
            // pixel (40, 300) lands at the view's top-left corner.
            mMatrix.setTranslate(-mLocation[0], -mLocation[1]);
            mShader.setLocalMatrix(mMatrix);
            mRect.set(getBounds());
            canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent, because the rounded corners stay unpainted and setAlpha can fade the
            // paint.
            return PixelFormat.TRANSLUCENT;
        }
    }
}

/*
 * Lets the user place a bitmap under a centred crop frame and cut out what lies inside it.
 * fitImage derives the frame from the view size and ratioX:ratioY, then resets imageMatrix so the
 * scaled bitmap covers the frame, centred. It runs again after every change of bitmap, ratio,
 * rotation or view size, which discards any earlier drag. Touch moves shift imageMatrix through
 * moveImage, and getCroppedBitmap maps the frame back through the inverse matrix into bitmap
 * pixels.
 */
package com.welrovan.theme.store.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap under a fixed crop frame of a chosen aspect ratio. The user drags the image to
 * place it under the frame; getCroppedBitmap returns the part of the bitmap inside the frame.
 */
public class CropImageView extends View {
    private Bitmap bitmap;
    private int ratioX = 1;
    private int ratioY = 1;
    /**
     * Maps bitmap pixels to view coordinates; onDraw and getCroppedBitmap both use it, so the cut
     * matches what was shown under the frame.
     */
    private final Matrix imageMatrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Pointer position of the previous touch event; each move is applied as the delta from it.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fitImage();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /** Sets the frame to x:y and fits the image under it again. */
    public void setAspectRatio(int x, int y) {
        // A zero or negative ratio is ignored, which keeps the divisions in fitImage away from
        // zero.
        if (x <= 0 || y <= 0) {
            return;
        }
        ratioX = x;
        ratioY = y;
        fitImage();
    }

    /** Turns the bitmap by the given degrees and fits it under the frame again. */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix rotate = new Matrix();
        rotate.postRotate(degrees);
        // The rotated copy takes the rotated bounds as its size, e.g. 90 degrees turns 400x300
        // into 300x400, so the image must be fitted again.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true);
        fitImage();
    }

    /** The part of the bitmap under the frame, or null without a bitmap. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null || frame.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        // The inverse maps the frame from view coordinates into bitmap pixels, e.g. with scale 2
        // and translation -100 a frame left edge at 0 maps to bitmap x 50.
        imageMatrix.invert(inverse);
        RectF src = new RectF(frame);
        inverse.mapRect(src);
        // Rounding and clamping to the bitmap's bounds keep createBitmap within the source; a
        // frame that ends up with no area returns null.
        int left = Math.max(0, Math.round(src.left));
        int top = Math.max(0, Math.round(src.top));
        int right = Math.min(bitmap.getWidth(), Math.round(src.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(src.bottom));
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        int w = getWidth();
        int h = getHeight();
        // Before layout the size is 0, so fitting waits for onSizeChanged, which calls this again.
        if (w == 0 || h == 0) {
            return;
        }
        // The largest frame of ratioX:ratioY that fits the view, e.g. a 1080x1920 view with 1:1
        // gives min(1080, 1920) = 1080, a 1080x1080 frame from top 420 to 1500.
        float frameScale = Math.min(w / (float) ratioX, h / (float) ratioY);
        float fw = ratioX * frameScale;
        float fh = ratioY * frameScale;
        frame.set((w - fw) / 2f, (h - fh) / 2f, (w + fw) / 2f, (h + fh) / 2f);
        imageMatrix.reset();
        if (bitmap != null) {
            // The image covers the frame and starts centred under it.
            float scale = Math.max(fw / bitmap.getWidth(), fh / bitmap.getHeight());
            // Taking the larger of the two ratios makes both sides at least cover the frame, e.g.
            // a 2000x1000 bitmap under a 1080x1080 frame scales by max(0.54, 1.08) = 1.08 to
            // 2160x1080, shifted left by 540.
            imageMatrix.postScale(scale, scale);
            imageMatrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2f,
                    frame.centerY() - bitmap.getHeight() * scale / 2f);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Returning true on the down event is what makes the view receive the following
                // move events.
                return true;
            case MotionEvent.ACTION_MOVE:
                moveImage(event.getX() - lastX, event.getY() - lastY);
                // Updating after each move keeps every delta relative to the last event, so
                // movement is not applied twice.
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the image but keeps the frame covered. */
    private void moveImage(float dx, float dy) {
        if (bitmap == null) {
            return;
        }
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(image);
        // Clamps dx between frame.right - image.right (never positive) and frame.left - image.left
        // (never negative) while the image covers the frame, so no image edge can enter it; e.g.
        // image left at -100 and frame left at 0 allow at most 100 to the right.
        dx = Math.max(frame.right - image.right, Math.min(frame.left - image.left, dx));
        dy = Math.max(frame.bottom - image.bottom, Math.min(frame.top - image.top, dy));
        imageMatrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
        }
        Path shade = new Path();
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // The inner rectangle wound the other way cuts a hole under the default fill rule, so the
        // shade darkens only what lies outside the frame.
        shade.addRect(frame, Path.Direction.CCW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(frame, framePaint);
    }
}

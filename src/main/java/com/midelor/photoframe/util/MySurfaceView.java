/*
 * A SurfaceView that shows one bitmap and lets the user drag it with one finger, or pinch and
 * twist it with two to scale and rotate it. Scale, rotation and offset live in fields that
 * onTouchEvent updates and draw combines into one matrix; redraw locks the surface canvas, draws
 * and posts it. loadBitmap replaces the bitmap with an EXIF-rotated, size-limited copy and resets
 * the transform. surfaceCreated sets the starting scale, the pinch sensitivity and the upper scale
 * limit from the cached bitmap size. Because resetTransform puts scale back to 1, a loadBitmap
 * after surfaceCreated discards the fitted scale.
 */
package com.midelor.photoframe.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

import async.AsyncExecutor;

import files.WallpaperFileUtils;
import frameutil.TouchPoint;
import frameutil.TransformListener;

@SuppressLint({"UseSparseArrays"})
public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public TransformListener listener;
    public Bitmap bitmap;
    public final Paint paint;
    public float scale = 1.0f;
    public float translateX;
    public float translateY;
    // Bitmap size cached by resetTransform; draw and surfaceCreated read these rather than the
    // bitmap itself.
    public float bitmapWidth;
    public float bitmapHeight;
    // Degrees, accumulated from two-finger twists and applied about the view centre.
    public float rotationAngle = 0.0f;
    // Keyed by pointer index within the current MotionEvent, not by pointer id, so entries are
    // renumbered whenever a pointer goes down or up.
    public final HashMap<Integer, TouchPoint> pointers = new HashMap<>();
    // Finger spacing at the previous two-finger event; each pinch step scales by the change from
    // this value.
    public float lastPointerDistance = 0;
    // Scale chosen in surfaceCreated; it sets the pinch sensitivity, so a smaller starting scale
    // changes more slowly per pixel of finger movement.
    public float initialScale = 1.0f;
    // Optional area to cover; surfaceCreated uses it only when both width and height are positive.
    public float targetWidth;
    public float targetHeight;
    public final float minScale = 0.25f;
    // Replaced in surfaceCreated by twice the fitted scale; 2 until then.
    public float maxScale = 2.0f;

    public MySurfaceView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MySurfaceView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        getHolder().addCallback(this);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        this.paint = paint;
        // Placeholder, so bitmapWidth and bitmapHeight are non-zero before any photo is loaded.
        bitmap = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
        resetTransform();
    }

    public final void resetTransform() {
        scale = 1.0f;
        rotationAngle = 0.0f;
        lastPointerDistance = 0.0f;
        translateX = 0.0f;
        translateY = 0.0f;
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
    }

    public final void redraw() {
        SurfaceHolder holder = getHolder();
        // lockCanvas can return null when the surface is not ready; the finally block posts only a
        // canvas that was actually locked.
        Canvas lockCanvas = holder.lockCanvas();
        try {
            synchronized (holder) {
                draw(lockCanvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (lockCanvas != null) {
                holder.unlockCanvasAndPost(lockCanvas);
            }
        }
    }

    public final void loadBitmap(Uri uri) {
        ExifInterface exifInterface = null;
        try {
            // ExifInterface(InputStream) exists only from API 24; older releases read EXIF from
            // the uri's path, which is a file path only for file uris, and an IOException there
            // means no rotation.
            if (Build.VERSION.SDK_INT >= 24) {
                try (InputStream exifStream = getContext().getContentResolver().openInputStream(uri)) {
                    exifInterface = new ExifInterface(exifStream);
                }
            } else {
                exifInterface = new ExifInterface(uri.getPath());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        int attributeInt = exifInterface == null ? 0 : exifInterface.getAttributeInt("Orientation", 0);
        // EXIF orientation to rotation in degrees
        int rotation = attributeInt != 3 ? attributeInt != 6 ? attributeInt != 8 ? 0 : 270 : 90 : 180;
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            Pair pair = WallpaperFileUtils.openStream(getContext(), uri);
            inputStream = (InputStream) pair.first;
            httpURLConnection = (HttpURLConnection) pair.second;
            this.bitmap = BitmapFactory.decodeStream(inputStream);
            if (this.bitmap == null) {
                Toast.makeText(getContext(), "Invalid Photo", Toast.LENGTH_LONG).show();
                this.bitmap = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
            }
            Matrix matrix = new Matrix();
            // Rotation is applied before the size check, so a 90 or 270 degree turn is compared in
            // its turned shape.
            matrix.setRotate((float) rotation, (float) (getWidth() / 2), (float) (getHeight() / 2));
            this.bitmap = Bitmap.createBitmap(this.bitmap, 0, 0, this.bitmap.getWidth(), this.bitmap.getHeight(), matrix, false);
            // Compared with the view size, so a call before layout, when both sizes are 0, scales
            // every bitmap.
            if (this.bitmap.getWidth() > getWidth() || this.bitmap.getHeight() > getHeight()) {
                // Width becomes the full display width with the aspect kept: a 4000x3000 bitmap on
                // a 1080-pixel-wide display becomes 1080x810.
                int scaledWidth = getContext().getResources().getDisplayMetrics().widthPixels;
                int height = (this.bitmap.getHeight() * scaledWidth) / this.bitmap.getWidth();
                this.bitmap = Bitmap.createScaledBitmap(this.bitmap, scaledWidth, height, false);
            }
            // Reached only on success; an exception skips it, so bitmapWidth and bitmapHeight keep
            // their earlier values. Nothing here redraws, so the new bitmap shows at the next
            // redraw.
            resetTransform();
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            AsyncExecutor.closeQuietly(inputStream);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        Paint paint = this.paint;
        // Opaque black (0xFF000000) fills the whole view before the bitmap is drawn.
        paint.setColor(-16777216);
        canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), paint);
        float width0 = bitmapWidth;
        float currentScale = scale;
        float scaledHeight = bitmapHeight * currentScale;
        // These offsets centre the scaled bitmap: a 1000x2000 bitmap at scale 0.5 in a 1080x1920
        // view is 500x1000 and starts at (290, 460).
        float width = ((float) getWidth()) - (width0 * currentScale);
        float height = ((float) getHeight()) - scaledHeight;
        Matrix matrix = new Matrix();
        matrix.setTranslate(width / 2.0f, height / 2.0f);
        Matrix matrix2 = new Matrix();
        float scaleValue = this.scale;
        matrix2.setScale(scaleValue, scaleValue);
        Matrix matrix3 = new Matrix();
        matrix3.setRotate(rotationAngle, (float) (getWidth() / 2), (float) (getHeight() / 2));
        Matrix matrix4 = new Matrix();
        matrix4.setTranslate(translateX, translateY);
        Matrix matrix5 = new Matrix();
        // setConcat(a, b) applies b first, so points are scaled, centred, rotated about the view
        // centre and finally moved by the drag offset; dragging therefore follows screen axes
        // whatever the rotation.
        matrix5.setConcat(matrix, matrix2);
        Matrix matrix6 = new Matrix();
        matrix6.setConcat(matrix3, matrix5);
        Matrix matrix7 = new Matrix();
        matrix7.setConcat(matrix4, matrix6);
        canvas.drawBitmap(bitmap, matrix7, paint);
        matrix7.toString();
        TransformListener transformListener = this.listener;
        if (transformListener != null) {
            transformListener.getClass();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // The low byte is the action (0 down, 1 up, 2 move, 3 cancel, 5 pointer down, 6 pointer
        // up); the next byte is the index of the pointer that went down or up.
        int action = motionEvent.getAction() & 255;
        int pointerBits = motionEvent.getAction() & 65280;
        int pointerIndex = (pointerBits >>> 8);
        if (!(action == 0 || action == 5)) {
            if (action == 1 || action == 3) {
                pointers.clear();
            } else if (action == 2) {
                // Each stored index is read from this event; an index past the event's pointer
                // count throws and ends the loop, leaving later entries at their old positions.
                for (Integer num : pointers.keySet()) {
                    try {
                        TouchPoint touchPoint = pointers.get(num);
                        float x = motionEvent.getX(num.intValue());
                        float y = motionEvent.getY(num.intValue());
                        touchPoint.prevX = touchPoint.x;
                        touchPoint.prevY = touchPoint.y;
                        touchPoint.moved = true;
                        touchPoint.x = x;
                        touchPoint.y = y;
                    } catch (Exception unused) {
                        break;
                    }
                }
                if (pointers.size() == 2) {
                    // Two fingers: pinch to scale, twist to rotate
                    TouchPoint first = pointers.get(0);
                    TouchPoint second = pointers.get(1);
                    if (first == null || second == null) {
                        return true;
                    }
                    float dx = first.x - second.x;
                    float dy = first.y - second.y;
                    float sqrt = (float) Math.sqrt((double) ((dx * dx) + (dy * dy)));
                    float distanceDelta = sqrt - lastPointerDistance;
                    float oldScale = this.scale;
                    // The spacing change is divided by 500/initialScale: with initialScale 0.5,
                    // spreading the fingers 100 pixels further apart adds 0.1.
                    float newScale = (distanceDelta / (500.0f / this.initialScale)) + oldScale;
                    this.scale = newScale;
                    // A step that would leave the range from minScale to maxScale is undone, so
                    // the scale stays where it was.
                    if (newScale > this.maxScale || newScale < this.minScale) {
                        this.scale = newScale - (distanceDelta / (500.0f / this.initialScale));
                    }
                    this.lastPointerDistance = sqrt;
                    if (first.moved || second.moved) {
                        // Turn of the line joining the two fingers since the previous move, from
                        // the change in its atan2 angle, converted to degrees.
                        float degrees = this.rotationAngle + ((float) Math.toDegrees(Math.atan2((double) (first.y - second.y), (double) (first.x - second.x)) - Math.atan2((double) (first.prevY - second.prevY), (double) (first.prevX - second.prevX))));
                        this.rotationAngle = degrees;
                    }
                } else if (pointers.size() == 1) {
                    // One finger: drag to move
                    TouchPoint touchPoint = pointers.get(0);
                    if (touchPoint != null && touchPoint.moved) {
                        this.translateX += touchPoint.x - touchPoint.prevX;
                        this.translateY += touchPoint.y - touchPoint.prevY;
                    }
                } else {
                    // With no finger or more than two, nothing is changed or redrawn.
                    return true;
                }
                redraw();
            } else if (action != 6) {
                return true;
            } else {
                // Removes the entry keyed by the lifted pointer's index; the pointers after it
                // move down one index, as in the following events.
                pointers.remove(pointerIndex);
                HashMap<Integer, TouchPoint> left = new HashMap<>();
                for (Integer num : pointers.keySet()) {
                    left.put(num > pointerIndex ? num - 1 : num, pointers.get(num));
                }
                pointers.clear();
                pointers.putAll(left);
            }
            return true;
        }
        if (action == 5) {
            // A pointer going down at index i pushes stored indices from i upward by one: with {0,
            // 1} and a new pointer at 1, the old 1 becomes 2.
            HashMap<Integer, TouchPoint> shifted = new HashMap<>();
            for (Integer num : pointers.keySet()) {
                shifted.put(num >= pointerIndex ? num + 1 : num, pointers.get(num));
            }
            pointers.clear();
            pointers.putAll(shifted);
        }
        // For the first finger (action 0) the index is 0, which replaces any entry left at 0.
        pointers.put(pointerIndex, new TouchPoint(motionEvent.getX(pointerIndex), motionEvent.getY(pointerIndex)));
        if (pointers.size() != 2) {
            return true;
        }
        TouchPoint first = pointers.get(0);
        TouchPoint second = pointers.get(1);
        float dx = first.x - second.x;
        float dy = first.y - second.y;
        // Setting the spacing here keeps the first two-finger move from treating the whole spacing
        // as a pinch.
        this.lastPointerDistance = (float) Math.sqrt((double) ((dx * dx) + (dy * dy)));
        return true;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        redraw();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Fit scale, the largest that shows the whole bitmap: for a 1000x2000 bitmap in a
        // 1080x1920 view it is min(0.96, 1.08) = 0.96.
        float min = Math.min(((float) getHeight()) / this.bitmapHeight, ((float) getWidth()) / this.bitmapWidth);
        this.scale = min;
        if (this.targetWidth > 0.0f && this.targetHeight > 0.0f) {
            // With a target, this is the scale that makes the bitmap cover it, capped at the fit
            // scale.
            this.scale = Math.min(min, Math.max(this.targetWidth / this.bitmapWidth, this.targetHeight / this.bitmapHeight));
        }
        this.initialScale = this.scale;
        getHeight();
        // The limit comes from the fit scale, not from the target-adjusted one.
        this.maxScale = min * 2.0f;
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
}

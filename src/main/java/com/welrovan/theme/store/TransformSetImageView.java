/*
 * Drawn with ScaleType.MATRIX, so transformMatrix decides where the image appears. Every touch
 * event first goes to the ScaleGestureDetector, whose listener receives this view. One-finger
 * moves outside a pinch then translate the matrix by the distance since the last event. lastX and
 * lastY hold that reference point; they are reset on down and moved to the remaining finger when a
 * pointer lifts.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import theme.store.ui.ImageScaleListener;

/**
 * An image the user can pinch to zoom and drag with one finger. Both act on transformMatrix.
 */
public class TransformSetImageView extends ImageView {
    /**
     * postTranslate adds each drag step to the earlier ones, so offsets build up across gestures.
     */
    public final Matrix transformMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public TransformSetImageView(Context context) {
        this(context, null);
    }

    public TransformSetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView uses the image matrix only with MATRIX, so without this line setImageMatrix
        // would have no effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ImageScaleListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees the event before the drag code, so isInProgress below already reflects
        // this event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // During a pinch the matrix is not translated, but the last position is still
                // updated, so the next drag step does not jump.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    // For example, a last point of (100, 200) and a current point of (130, 190)
                    // move the image by (30, -10).
                    transformMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(transformMatrix);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // If the lifted pointer has index 0, the reference moves to index 1; otherwise it
                // moves to index 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        // Returning true keeps the view receiving the rest of the gesture.
        return true;
    }
}

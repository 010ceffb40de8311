/*
 * Applies pinch-zoom to a TransformSetImageView by scaling its shared transformMatrix about the
 * gesture focus, then setting the result as the image matrix.
 */
package theme.store.ui;

import android.view.ScaleGestureDetector;

import com.welrovan.theme.store.TransformSetImageView;

public final class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final TransformSetImageView imageView;

    /**
     * Nothing is reset when the gesture ends, so the matrix keeps the accumulated scale.
     */
    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }

    public ImageScaleListener(TransformSetImageView transformSetImageView) {
        this.imageView = transformSetImageView;
    }

    /**
     * Returning true makes the detector measure each later factor from this event, so postScale
     * compounds small steps. For example, two events of 1.1 give a total scale of 1.21.
     */
    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        scaleGestureDetector.getScaleFactor();
        TransformSetImageView transformSetImageView = this.imageView;
        transformSetImageView.transformMatrix.postScale(scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
        transformSetImageView.setImageMatrix(transformSetImageView.transformMatrix);
        transformSetImageView.invalidate();
        return true;
    }
}

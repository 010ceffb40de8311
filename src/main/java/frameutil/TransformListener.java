package frameutil;

import android.graphics.Matrix;

/**
 * Told how the photo on a crop surface is currently placed (pan, zoom and rotation).
 */
public interface TransformListener {
    void onTransformChanged(Matrix matrix);
}

package layers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * One icon of the theme preview: its source bitmap, its background colour and alpha, and the
 * drawable rendered from them in the chosen shape.
 */
public class ShapeLayer {
    public Bitmap bitmap;
    public Drawable layerDrawable;
    public int layerColor;
    public int layerAlpha = 255;

    public ShapeLayer(Bitmap bitmap, int layerColor) {
        this.bitmap = bitmap;
        this.layerColor = layerColor;
    }
}

/*
 * Fills its bounds with a colour drawn over a grey checkerboard, so a translucent colour lets the
 * squares show through. setAlpha and setColorFilter change only the colour paint, never the
 * checkers.
 */
package app.colorpicker;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Shows the colour being picked: the bounds filled with color over a checkerboard, so that
 * transparency shows.
 */
public class ColorPreviewDrawable extends Drawable {
    private static final int CHECKER = 8;
    public int color;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint checkerPaint = new Paint();

    public ColorPreviewDrawable(int color) {
        this.color = color;
        paint.setColor(color);
        checkerPaint.setColor(0xFFCCCCCC);
    }

    @Override
    public void draw(Canvas canvas) {
        android.graphics.Rect b = getBounds();
        // Squares are 8 px, and each row starts one square further right than the row above. With
        // left 0 and right 20, row 0 draws at x 0 and 16 (clipped to 20), and row 1 draws at x 8.
        for (int y = b.top, row = 0; y < b.bottom; y += CHECKER, row++) {
            for (int x = b.left + (row % 2) * CHECKER; x < b.right; x += CHECKER * 2) {
                canvas.drawRect(x, y, Math.min(x + CHECKER, b.right), Math.min(y + CHECKER, b.bottom), checkerPaint);
            }
        }
        canvas.drawRect(b, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

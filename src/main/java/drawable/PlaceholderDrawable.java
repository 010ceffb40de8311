/*
 * Everything is drawn with one paint whose colour is set at construction. Alpha and colour-filter
 * changes go to that same paint and then request a redraw, so the grey fill fades or tints with
 * them.
 */
package drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Shown in place of a store image until it has loaded: a flat grey fill of the bounds.
 */
public class PlaceholderDrawable extends Drawable {
    private static final int PLACEHOLDER_COLOR = 0xFFE6E6E6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PlaceholderDrawable(Context context) {
        paint.setColor(PLACEHOLDER_COLOR);
    }

    /**
     * The view only supplies its context; neither constructor keeps the view or the context.
     */
    public PlaceholderDrawable(View view) {
        this(view.getContext());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because setAlpha can make the fill partly see-through.
        return PixelFormat.TRANSLUCENT;
    }
}

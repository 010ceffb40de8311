/*
 * Drawable for an unavailable tab: a rounded rectangle filled with a background colour, crossed by
 * a diagonal line from top-right to bottom-left in the text colour. Colours and corner radius are
 * read from resources once, in the constructor. onBoundsChange copies the bounds into a float
 * rectangle, and draw paints nothing until that has happened.
 */
package ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.model.s10.launcher.R;

public final class TabBackgroundDrawable extends Drawable {
	public final Paint paint;
	public final int radius;
	public final int bgColor;
	public final int textColor;
	public RectF bounds;
	public final Path path;

	public TabBackgroundDrawable(Context context) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bgColor = context.getResources().getColor(R.color.tab_unavailable_bg_color);
		textColor = context.getResources().getColor(R.color.tab_unavailable_text_color);
		radius = context.getResources().getDimensionPixelOffset(R.dimen.tab_bg_radius);
		path = new Path();
	}

	@Override
	public final void draw(Canvas canvas) {
		if (bounds == null) {
			return;
		}
		path.reset();
		// The path is rebuilt on each draw so it always matches the current bounds.
		path.addRoundRect(bounds, radius, radius, Path.Direction.CCW);
		paint.setColor(bgColor);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, paint);
		// The clip is saved and restored so it applies only to the diagonal line and does not
		// reach later drawing on the canvas.
		canvas.save();
		// Clipping to the rounded path trims the line's ends at the rounded corners.
		canvas.clipPath(path);
		// One paint serves both fill and stroke, so style and colour are set again on every draw.
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(textColor);
		paint.setStrokeWidth(2.0f);
		canvas.drawLine(bounds.right, bounds.top, bounds.left, bounds.bottom, paint);
		canvas.restore();
	}
    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (this.bounds == null) {
            this.bounds = new RectF();
        }
        // Copies the integer bounds into the reused float rectangle and requests a redraw.
        this.bounds.set(bounds);
        invalidateSelf();
    }

    @Override
    public final void setAlpha(int i) {
        paint.setAlpha(i);
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}

/*
 * Draws a translucent full-width track with a white fill of the same rounded shape on top, and the
 * fill's right edge sits at progressValue percent of the width.
 */
package controlbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A rounded bar filled from the left to progressValue percent. */
public class ControlBarView extends View {
    public int progressValue;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ControlBarView(Context context) {
        this(context, null);
    }

    public ControlBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x66FFFFFF);
        fillPaint.setColor(0xFFFFFFFF);
    }

    public void setProgressValue(int percent) {
        // Clamped to 0..100, so -5 draws an empty bar and 130 draws a full one.
        progressValue = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height gives the bar pill-shaped ends.
        float radius = getHeight() / 2.0F;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // The rect is reused with only its right edge changed: a width of 400 at 25 percent ends
        // the fill at x = 100.
        rect.right = getWidth() * progressValue / 100.0F;
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
    }
}

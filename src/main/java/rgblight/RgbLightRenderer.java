/*
 * Draws a rounded-rectangle border in a sweep gradient of colors. The gradient is turned about the
 * canvas centre by a rotation that advances with each draw call. Nothing is drawn while the light
 * is disabled, and refresh() only asks the view to redraw.
 */
package rgblight;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.View;

/**
 * Steady RGB light along the screen edge, lightSize pixels wide, turning slowly. refresh()
 * applies changed settings to the view that shows it.
 */
public final class RgbLightRenderer {
    public final View view;
    public int lightSize = 12;
    public boolean enabled = true;
    public int[] colors = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFF0000};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float rotation;

    public RgbLightRenderer(View view) {
        this.view = view;
        paint.setStyle(Paint.Style.STROKE);
    }

    public void refresh() {
        view.invalidate();
    }

    public void draw(Canvas canvas, int width, int height, float dt) {
        if (!enabled) {
            return;
        }
        // The border turns 90 degrees per second of dt, so a full turn takes 4 seconds; the modulo
        // keeps the angle below 360.
        rotation = (rotation + 90.0F * dt) % 360.0F;
        // SweepGradient needs at least two colours, so a single colour is doubled into a plain
        // ring.
        int[] ring = colors.length > 1 ? colors : new int[]{colors[0], colors[0]};
        SweepGradient gradient = new SweepGradient(width / 2.0F, height / 2.0F, ring, null);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setRotate(rotation, width / 2.0F, height / 2.0F);
        gradient.setLocalMatrix(matrix);
        paint.setShader(gradient);
        paint.setStrokeWidth(lightSize);
        // Insetting by half the stroke keeps the whole line inside the canvas; with lightSize 12
        // the inset is 6 and the corner radius 36.
        float half = lightSize / 2.0F;
        rect.set(half, half, width - half, height - half);
        canvas.drawRoundRect(rect, lightSize * 3, lightSize * 3, paint);
    }
}

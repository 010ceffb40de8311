package rgblight;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;

/**
 * Breathing light around the screen edge: the colours run round the border at speed and the
 * light fades in and out, once per breath, at up to brightness (0.1 to 1).
 */
public final class RgbLightEffect {
    public int speed = 50;
    public float brightness = 1.0F;
    /** Breath pace, 0 to 100; higher breathes faster. */
    public int breathProgress = 50;
    public int[] colors = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFF0000};
    public float strokeWidth = 12.0F;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float rotation;
    private float breath;

    public RgbLightEffect() {
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors;
        }
    }

    /** Draws one frame on a width x height canvas, dt seconds after the previous one. */
    public void draw(Canvas canvas, int width, int height, float dt) {
        rotation = (rotation + speed * 3.6F * dt) % 360.0F;
        breath += dt * (0.2F + breathProgress / 50.0F);
        float level = 0.5F + 0.5F * (float) Math.sin(2 * Math.PI * breath);
        int[] ring = colors.length > 1 ? colors : new int[]{colors[0], colors[0]};
        SweepGradient gradient = new SweepGradient(width / 2.0F, height / 2.0F, ring, null);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setRotate(rotation, width / 2.0F, height / 2.0F);
        gradient.setLocalMatrix(matrix);
        paint.setShader(gradient);
        paint.setStrokeWidth(strokeWidth);
        paint.setAlpha((int) (255 * Math.max(0.1F, Math.min(1.0F, brightness)) * level));
        float half = strokeWidth / 2.0F;
        rect.set(half, half, width - half, height - half);
        canvas.drawRoundRect(rect, strokeWidth * 3, strokeWidth * 3, paint);
    }
}

package drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import android.graphics.drawable.Drawable;

import app.callbacks.UiTaskRunnable;

/**
 * An on/off switch track whose knob slides between its two states. animateTo starts the slide;
 * each frame is UiTaskRunnable kind 7, scheduled about every 16 ms until the knob arrives.
 */
public class ScrollerAnimation extends Drawable {
    public long startTime;
    public long duration = 250L;
    /** The state the knob slides to: 0 off (left), 1 on (right). */
    public int toState;
    public boolean running;
    public Interpolator interpolator = new DecelerateInterpolator();
    public final Runnable frameRunnable = new UiTaskRunnable(this, 7);
    private float position;
    private float startPosition;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ScrollerAnimation() {
        knobPaint.setColor(0xFFFFFFFF);
    }

    /** Slides the knob to state (0 or 1) from where it is now. */
    public void animateTo(int state) {
        toState = state;
        startPosition = position;
        startTime = SystemClock.uptimeMillis();
        running = true;
        scheduleSelf(frameRunnable, startTime + 16L);
    }

    /** Puts the knob at fraction progress of the way from its start to state. */
    public void applyProgress(float progress, int state) {
        position = startPosition + (state - startPosition) * progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        float radius = rect.height() / 2f;
        trackPaint.setColor(position > 0.5f ? 0xFF2979FF : 0xFF9E9E9E);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float cx = rect.left + radius + (rect.width() - 2 * radius) * position;
        canvas.drawCircle(cx, rect.centerY(), radius * 0.8f, knobPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        trackPaint.setAlpha(alpha);
        knobPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        trackPaint.setColorFilter(colorFilter);
        knobPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

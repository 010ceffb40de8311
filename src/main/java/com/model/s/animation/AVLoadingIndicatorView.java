/*
 * A 900 ms animator loops a phase from 0 to 3 and redraws the view on each frame; onDraw sizes
 * each dot by how far the phase is from that dot's centre. The animator runs only while the view
 * is attached. show() and hide() share one delayed hide task, so the later call wins.
 */
package com.model.s.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.callbacks.UiTask;
import loading.LoadingStyle;

/**
 * Loading indicator: three pulsing dots. hide() takes it away after a short delay (UiTask kind 8),
 * so a load that ends quickly does not flash it.
 */
public class AVLoadingIndicatorView extends View {
    public static final LoadingStyle DEFAULT_STYLE = LoadingStyle.BALL_PULSE;
    public LoadingStyle style = DEFAULT_STYLE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator pulse = ValueAnimator.ofFloat(0f, 3f);
    private final UiTask delayedHide = new UiTask(this, 8);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
        pulse.setDuration(900L);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.addUpdateListener(animation -> invalidate());
    }

    public void show() {
        // Drops a pending hide, so a hide() made just before show() does not hide the view
        // afterwards.
        removeCallbacks(delayedHide);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        // Removing first restarts the 500 ms wait instead of queuing a second hide.
        removeCallbacks(delayedHide);
        postDelayed(delayedHide, 500L);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        pulse.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        pulse.cancel();
        removeCallbacks(delayedHide);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float phase = (Float) pulse.getAnimatedValue();
        float step = getWidth() / 3f;
        // The largest dot's radius is 80% of half the smaller of a third of the width and the
        // height; e.g. 300 by 60 gives min(100, 60) / 2 * 0.8 = 24.
        float maxRadius = Math.min(step, getHeight()) / 2f * 0.8f;
        for (int i = 0; i < 3; i++) {
            float distance = Math.abs(phase - i - 0.5f);
            // Dot i peaks when the phase is i + 0.5. At phase 1.5 the middle dot is at full size
            // and its neighbours, one away, at 1 - 1/1.5, about 0.33. A dot 1.5 or more away stays
            // at the 0.3 floor.
            float scale = Math.max(0.3f, 1f - Math.min(distance, 1.5f) / 1.5f);
            canvas.drawCircle(step * i + step / 2f, getHeight() / 2f, maxRadius * scale, paint);
        }
    }
}

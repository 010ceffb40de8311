package com.welrovan.theme.store;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import theme.store.ui.RippleCompleteListener;

/**
 * A layout that draws a ripple from the touch point over its children. When the ripple of a tap
 * has finished, the complete listener is told and the click is performed. startRipple starts one
 * from code; with autoRipple set such a ripple is only shown (no listener call, no click).
 */
public class RippleView extends RelativeLayout {
    private static final int DURATION_MS = 400;

    public boolean autoRipple;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RippleCompleteListener listener;
    private ValueAnimator animator;
    private float centerX;
    private float centerY;
    private float radius;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(0x33000000);
    }

    public void setOnRippleCompleteListener(RippleCompleteListener listener) {
        this.listener = listener;
    }

    public void startRipple(int x, int y) {
        startRipple(x, y, !autoRipple);
    }

    private void startRipple(float x, float y, final boolean notify) {
        if (animator != null) {
            animator.cancel();
        }
        centerX = x;
        centerY = y;
        final float maxRadius = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
        animator = ValueAnimator.ofFloat(0f, maxRadius);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(animation -> {
            radius = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                radius = 0f;
                invalidate();
                if (canceled || !notify) {
                    return;
                }
                if (listener != null) {
                    listener.onComplete(RippleView.this);
                }
                performClick();
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Children keep their own touches; the ripple is drawn for taps on this view.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            startRipple(event.getX(), event.getY(), true);
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (radius > 0f) {
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }
}

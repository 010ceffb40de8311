/*
 * Draws a white 3dp ring whose radius and opacity follow the progress of an animation; the view
 * registers as the animator's update listener, stores each value and redraws.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** A ring that grows from the centre and fades out, drawn once over a cell layout. */
public class SearchRingView extends View implements ValueAnimator.AnimatorUpdateListener {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mProgress;

	public SearchRingView(Context context) {
		super(context);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(0xFFFFFFFF);
		mPaint.setStrokeWidth(DynamicGrid.pxFromDp(3, context.getResources().getDisplayMetrics()));
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// Unboxing requires the animator to yield Float values; any other type throws
		// ClassCastException.
		mProgress = (Float) animation.getAnimatedValue();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example: in a 200 x 100 view at progress 0.25, the radius is 50 * 0.25 = 12.5 and the
		// alpha is 191; at progress 1 the ring reaches 50 and is fully transparent.
		float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
		mPaint.setAlpha((int) (255 * (1f - mProgress)));
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * mProgress, mPaint);
	}
}

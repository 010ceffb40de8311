/*
 * Draws a rounded rectangle over the whole view behind its children, shaded top to bottom from
 * colorStart to colorEnd, with a corner radius of 16dp unless changed.
 */
package com.model.s.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Rounded card that holds a widget's content, filled with a vertical gradient from colorStart to
 * colorEnd.
 */
public class OSWidgetContainer extends FrameLayout {
	public int colorStart = 0xFFFFFFFF;
	public int colorEnd = 0xFFFFFFFF;
	public float radius;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public OSWidgetContainer(Context context) {
		this(context, null);
	}

	public OSWidgetContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 16 * context.getResources().getDisplayMetrics().density;
		// ViewGroups skip onDraw by default; without this the card would not be drawn.
		setWillNotDraw(false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rect.set(0, 0, getWidth(), getHeight());
		// Rebuilt on each draw so new colours or a new height show at the next invalidate.
		paint.setShader(new LinearGradient(0, 0, 0, getHeight(), colorStart, colorEnd, Shader.TileMode.CLAMP));
		canvas.drawRoundRect(rect, radius, radius, paint);
		// The card is drawn first so that whatever is drawn afterwards sits on top of it.
		super.onDraw(canvas);
	}
}

/*
 * Draws the play/stop control from public fields alone; callers set mode, lightness, playTime and
 * totalTime, then invalidate. Every shape scales from r, 90% of the smaller half-dimension.
 */
package com.liveeffectlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Play button of the pic-motion editor. Mode 0 shows a triangle; mode 1 (playing) shows a stop
 * square and a ring for playTime of totalTime ms, with a glow whose strength is lightness (0 to
 * maxLightness).
 */
public class PlayView extends View {
	public int mode;
	public int lightness;
	public int maxLightness = 255;
	public int totalTime;
	public int playTime;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final RectF oval = new RectF();

	public PlayView(Context context) {
		this(context, null);
	}

	public PlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2.0F;
		float cy = getHeight() / 2.0F;
		float r = Math.min(cx, cy) * 0.9F;
		paint.setStyle(Paint.Style.FILL);
		if (mode == 1 && lightness > 0) {
			paint.setColor(Color.WHITE);
			// Lightness is scaled to 0–255 and divided by 3, so alpha is at most 85; lightness 128
			// of 255 gives 128, then 42. Math.max keeps a zero maxLightness from dividing by zero.
			paint.setAlpha(Math.min(255, lightness * 255 / Math.max(1, maxLightness)) / 3);
			canvas.drawCircle(cx, cy, r, paint);
		}
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(r * 0.08F);
		canvas.drawCircle(cx, cy, r, paint);
		paint.setStyle(Paint.Style.FILL);
		if (mode == 1) {
			float s = r * 0.35F;
			canvas.drawRect(cx - s, cy - s, cx + s, cy + s, paint);
			// With totalTime 0 no arc is drawn, which avoids dividing by zero.
			if (totalTime > 0) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(0xFF4FC3F7);
				oval.set(cx - r, cy - r, cx + r, cy + r);
				// Sweeps clockwise from the top and is clamped to a full circle; playTime 1500 of
				// 6000 gives 90 degrees.
				canvas.drawArc(oval, -90.0F, 360.0F * Math.min(playTime, totalTime) / totalTime, false, paint);
			}
		} else {
			float s = r * 0.45F;
			path.reset();
			// The triangle spans from -0.6s to +s horizontally and points right.
			path.moveTo(cx - s * 0.6F, cy - s);
			path.lineTo(cx + s, cy);
			path.lineTo(cx - s * 0.6F, cy + s);
			path.close();
			canvas.drawPath(path, paint);
		}
	}
}

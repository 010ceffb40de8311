/*
 * Each draw advances phase by speed times elapsed and wraps it to one wavelength. It then rebuilds
 * a closed path from the bottom-left corner, through sine samples taken every 8 px around a line
 * at two-thirds of the height, to the bottom-right corner. Every parameter is read from the shared
 * WaveItem on each frame, so a change shows on the next frame.
 */
package com.liveeffectlib.wave;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.jalraro.ui.EffectNode;

/** A filled sine wave along the bottom third of the screen, moving sideways. */
public class WaveEffect extends EffectNode {
	public final WaveItem item;
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Path path = new Path();
	public float phase;

	public WaveEffect(WaveItem item) {
		this.item = item;
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSizeChanged(int width, int height) {
	}

	@Override
	public void draw(Canvas canvas) {
		phase += item.speed * elapsed;
		// Example: with speed 200 and waveLength 600, a phase of 800 wraps to 200, which keeps the
		// float small without moving the wave.
		phase %= item.waveLength;
		float base = height * 2.0F / 3.0F;
		path.reset();
		path.moveTo(0, height);
		for (int x = 0; x <= width; x += 8) {
			double angle = 2 * Math.PI * (x + phase) / item.waveLength;
			// The line swings up to amplitude pixels on each side of base, for example 40 px with
			// the default.
			path.lineTo(x, base + (float) Math.sin(angle) * item.amplitude);
		}
		path.lineTo(width, height);
		path.close();
		paint.setColor(item.color);
		canvas.drawPath(path, paint);
	}

	@Override
	public void onDestroy() {
	}
}

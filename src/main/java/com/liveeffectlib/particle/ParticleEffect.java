/*
 * Animates a cloud of particles for one ParticleItem as an EffectNode. onStart decodes a
 * PictureParticleItem's pictures once. onSizeChanged scatters count particles with random speeds
 * and looks, and draw moves them up by speed times elapsed and wraps them to the bottom. onDestroy
 * drops the arrays, so draw stops.
 */
package com.liveeffectlib.particle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.Random;

import app.jalraro.ui.EffectNode;

/**
 * Particles that rise at the item's speed (px per second) and come back in at the bottom. A
 * PictureParticleItem draws its pictures, any other item draws dots in its colours.
 */
public class ParticleEffect extends EffectNode {
	public Context context;
	public final ParticleItem item;
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Random random = new Random();
	public float[] xs;
	public float[] ys;
	public float[] speeds;
	public int[] looks;
	public Bitmap[] pictures;
	private final RectF rect = new RectF();

	public ParticleEffect(Context context, ParticleItem item) {
		this.context = context;
		this.item = item;
	}

	@Override
	public void onStart() {
		if (pictures == null && item instanceof PictureParticleItem) {
			String[] paths = ((PictureParticleItem) item).picturePaths;
			if (paths != null && paths.length > 0) {
				pictures = new Bitmap[paths.length];
				for (int i = 0; i < paths.length; i++) {
					pictures[i] = BitmapFactory.decodeFile(paths[i]);
				}
			}
		}
	}

	@Override
	public void onSizeChanged(int width, int height) {
		int n = Math.max(0, item.count);
		xs = new float[n];
		ys = new float[n];
		speeds = new float[n];
		looks = new int[n];
		// Looks index the pictures when onStart has loaded them before sizing, and the colours
		// otherwise.
		int kinds = pictures != null ? pictures.length : item.colors.length;
		for (int i = 0; i < n; i++) {
			xs[i] = random.nextFloat() * width;
			ys[i] = random.nextFloat() * height;
			// Each speed is 0.5 to 1.5 times the item's speed: 60 gives 30 to 90.
			speeds[i] = item.speed * (0.5F + random.nextFloat());
			looks[i] = kinds > 0 ? random.nextInt(kinds) : 0;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (xs == null) {
			return;
		}
		for (int i = 0; i < xs.length; i++) {
			ys[i] -= speeds[i] * elapsed;
			// A particle wraps once it is four radii above the top. With radius 6, below y = -24
			// it reappears at height + 24 with a new x.
			if (ys[i] < -item.radius * 4) {
				ys[i] = height + item.radius * 4;
				xs[i] = random.nextFloat() * width;
			}
			// A picture that failed to decode is null and falls back to a dot; the modulo keeps a
			// look chosen among pictures inside the colour array.
			Bitmap picture = pictures != null ? pictures[looks[i]] : null;
			if (picture != null) {
				float r = item.radius * 4;
				rect.set(xs[i] - r, ys[i] - r, xs[i] + r, ys[i] + r);
				canvas.drawBitmap(picture, null, rect, paint);
			} else if (item.colors.length > 0) {
				paint.setColor(item.colors[looks[i] % item.colors.length]);
				canvas.drawCircle(xs[i], ys[i], item.radius, paint);
			}
		}
	}

	@Override
	public void onDestroy() {
		pictures = null;
		xs = null;
		context = null;
	}
}

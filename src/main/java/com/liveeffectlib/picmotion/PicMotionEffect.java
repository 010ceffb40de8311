/*
 * Plays the item's picture as a looping motion effect. onStart decodes the image once, and draw
 * advances a frame clock and turns it into a loop position t. drawMotion then cover-fits the
 * picture and draws it as two warped meshes built by mesh. Each mesh vertex is pushed by every
 * arrow with a Gaussian falloff, damped near fixed points and pinned across the border. One mesh
 * is drawn at phase t and a second at phase t - 1, faded in as t grows, so the end of one loop
 * matches the start of the next.
 */
package com.liveeffectlib.picmotion;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import app.jalraro.ui.EffectNode;

/**
 * Animates the item's picture: the parts near each motion arrow flow along it, fixed points hold
 * their surroundings still, and two phases cross-fade so that the loop has no seam.
 */
public class PicMotionEffect extends EffectNode {
	/**
	 * Cells per side of the warp mesh; drawBitmapMesh then needs (GRID + 1) squared vertices, 625
	 * here.
	 */
	private static final int GRID = 24;

	public final PicMotionItem item;
	public Bitmap bitmap;
	public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	public long time;

	public PicMotionEffect(PicMotionItem item) {
		this.item = item;
	}

	/**
	 * Draws bitmap fitted to cover the canvas, warped at loop position t (0..1). arrows holds
	 * x0, y0, x1, y1 per arrow and fixedPoints x, y per point, in bitmap pixels.
	 */
	public static void drawMotion(Canvas canvas, Bitmap bitmap, float[] arrows, float[] fixedPoints, float t, Paint paint) {
		int w = canvas.getWidth();
		int h = canvas.getHeight();
		// The larger ratio fills both sides and the overflow is cropped evenly: a 1080x1920 canvas
		// with a 1000x1000 picture gives scale 1.92 and an x offset of -420.
		float scale = Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
		canvas.save();
		canvas.translate((w - bitmap.getWidth() * scale) / 2.0F, (h - bitmap.getHeight() * scale) / 2.0F);
		canvas.scale(scale, scale);
		if (arrows == null || arrows.length < 4) {
			paint.setAlpha(255);
			canvas.drawBitmap(bitmap, new Matrix(), paint);
		} else {
			paint.setAlpha(255);
			canvas.drawBitmapMesh(bitmap, GRID, GRID, mesh(bitmap, arrows, fixedPoints, t), 0, null, 0, paint);
			// At t = 0.25 the first mesh sits a quarter of the way along each arrow, and the
			// second, three quarters behind, shows at alpha 63. As t nears 1 the second mesh, near
			// its rest shape, covers the first, which matches where the next loop starts.
			paint.setAlpha((int) (255 * t));
			canvas.drawBitmapMesh(bitmap, GRID, GRID, mesh(bitmap, arrows, fixedPoints, t - 1.0F), 0, null, 0, paint);
			paint.setAlpha(255);
		}
		canvas.restore();
	}

	private static float[] mesh(Bitmap bitmap, float[] arrows, float[] fixedPoints, float phase) {
		float bw = bitmap.getWidth();
		float bh = bitmap.getHeight();
		// The falloff width comes from the shorter picture side. For 1000 pixels sigma is 150, so
		// an arrow moves a vertex 150 px from its tail by about 0.61 of its length; fixed points
		// use half that width.
		float sigma = Math.min(bw, bh) * 0.15F;
		float fixedSigma = sigma * 0.5F;
		float[] verts = new float[(GRID + 1) * (GRID + 1) * 2];
		int k = 0;
		for (int y = 0; y <= GRID; y++) {
			for (int x = 0; x <= GRID; x++) {
				float vx = bw * x / GRID;
				float vy = bh * y / GRID;
				float dx = 0.0F;
				float dy = 0.0F;
				for (int i = 0; i + 3 < arrows.length; i += 4) {
					float ex = vx - arrows[i];
					float ey = vy - arrows[i + 1];
					float weight = (float) Math.exp(-(ex * ex + ey * ey) / (2 * sigma * sigma));
					dx += weight * (arrows[i + 2] - arrows[i]);
					dy += weight * (arrows[i + 3] - arrows[i + 1]);
				}
				if (fixedPoints != null) {
					for (int i = 0; i + 1 < fixedPoints.length; i += 2) {
						float ex = vx - fixedPoints[i];
						float ey = vy - fixedPoints[i + 1];
						// hold is 0 on a fixed point and nears 1 far from it; several points
						// multiply their holds together.
						float hold = 1.0F - (float) Math.exp(-(ex * ex + ey * ey) / (2 * fixedSigma * fixedSigma));
						dx *= hold;
						dy *= hold;
					}
				}
				// the picture border stays in place
				if (x == 0 || x == GRID) {
					// Only the coordinate across each edge is zeroed, so border vertices can still
					// slide along that edge.
					dx = 0.0F;
				}
				if (y == 0 || y == GRID) {
					dy = 0.0F;
				}
				verts[k++] = vx + dx * phase;
				verts[k++] = vy + dy * phase;
			}
		}
		return verts;
	}

	@Override
	public void onStart() {
		// Decodes only while no bitmap is held, so a restart after onDestroy reads the file again;
		// draw skips frames until a decode succeeds.
		if (bitmap == null && item.imagePath != null) {
			bitmap = BitmapFactory.decodeFile(item.imagePath);
		}
	}

	@Override
	public void onSizeChanged(int width, int height) {
	}

	@Override
	public void draw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		// Each frame adds elapsed times 1000, and t is the position inside one duration: time
		// 12500 with duration 10000 gives 0.25. Math.max keeps a zero or negative duration from
		// dividing by zero.
		time += (long) (elapsed * 1000);
		int duration = Math.max(1, item.duration);
		drawMotion(canvas, bitmap, item.arrows, item.fixedPoints, (time % duration) / (float) duration, paint);
	}

	@Override
	public void onDestroy() {
		bitmap = null;
	}
}

/*
 * Decodes the item's picture once in onStart, from its file path if it has one and otherwise from
 * its resource, then draws it on every frame scaled to cover the whole canvas. onDestroy drops the
 * bitmap and the context. After that, onStart can decode again only from a file path, because the
 * resource branch needs the context.
 */
package com.liveeffectlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import app.jalraro.ui.EffectNode;

/** Draws the item's picture scaled to cover the screen. */
public class BackgroundEffect extends EffectNode {
	public Context context;
	public final BackgroundItem item;
	public Bitmap bitmap;
	/**
	 * Filtering smooths the bitmap when drawCover scales it.
	 */
	public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public BackgroundEffect(Context context, BackgroundItem item) {
		this.context = context;
		this.item = item;
	}

	/**
	 * Draws bitmap centred, scaled to cover width x height times zoom, shifted by (dx, dy).
	 */
	public static void drawCover(Canvas canvas, Bitmap bitmap, float zoom, float dx, float dy, Paint paint) {
		int w = canvas.getWidth();
		int h = canvas.getHeight();
		// Taking the larger ratio makes both sides reach the canvas: a 1000x1000 bitmap on a
		// 1080x1920 canvas gets max(1.08, 1.92) = 1.92 and becomes 1920x1920.
		float scale = Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight()) * zoom;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		// Centres the scaled bitmap; in the example above x moves by (1080 - 1920) / 2 = -420 and
		// y by 0, before dx and dy are added.
		matrix.postTranslate((w - bitmap.getWidth() * scale) / 2.0F + dx, (h - bitmap.getHeight() * scale) / 2.0F + dy);
		canvas.drawBitmap(bitmap, matrix, paint);
	}

	@Override
	public void onStart() {
		// An already decoded bitmap is kept, so repeated onStart calls do not decode again.
		if (bitmap != null) {
			return;
		}
		// A file path wins when both a path and a resource are set; a failed decode leaves bitmap
		// null, and draw then paints nothing.
		if (item.imagePath != null) {
			bitmap = BitmapFactory.decodeFile(item.imagePath);
		} else if (item.imageRes != 0 && context != null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), item.imageRes);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (bitmap != null) {
			drawCover(canvas, bitmap, 1.0F, 0.0F, 0.0F, paint);
		}
	}

	@Override
	public void onSizeChanged(int width, int height) {
	}

	@Override
	public void onDestroy() {
		bitmap = null;
		context = null;
	}
}

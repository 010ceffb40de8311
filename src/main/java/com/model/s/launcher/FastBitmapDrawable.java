/*
 * Drawable around a bitmap that may be null. Its bounds and intrinsic size start at the bitmap's
 * size, or zero when there is no bitmap. draw stretches the whole bitmap into the current bounds,
 * with filtering and alpha taken from one shared paint.
 */
package com.model.s.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Draws a bitmap scaled into its bounds, with filtering and no other state. */
public class FastBitmapDrawable extends Drawable {
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	private final Bitmap mBitmap;

	public FastBitmapDrawable(Bitmap bitmap) {
		mBitmap = bitmap;
		if (bitmap != null) {
			setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// A null or recycled bitmap draws nothing, because drawing a recycled bitmap throws.
		if (mBitmap != null && !mBitmap.isRecycled()) {
			Rect r = getBounds();
			canvas.drawBitmap(mBitmap, null, r, mPaint);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	@Override
	public int getAlpha() {
		return mPaint.getAlpha();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		mPaint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		// Reported as translucent whatever the bitmap holds, since its pixels and the paint alpha
		// may both be partial.
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public int getIntrinsicWidth() {
		return mBitmap == null ? 0 : mBitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return mBitmap == null ? 0 : mBitmap.getHeight();
	}
}

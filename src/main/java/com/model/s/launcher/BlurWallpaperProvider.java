package com.model.s.launcher;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Makes and keeps a blurred copy of the current wallpaper for the launcher's frosted panels. */
public class BlurWallpaperProvider {
	private static final int DOWNSCALE = 8;
	private static final int RADIUS = 6;

	private final Context mContext;
	private Bitmap mBlurredWallpaper;

	public BlurWallpaperProvider(Context context) {
		mContext = context.getApplicationContext();
	}

	/** The blurred wallpaper, made on first use; null if the wallpaper can't be read. */
	public Bitmap getWallpaper() {
		if (mBlurredWallpaper == null) {
			Drawable drawable;
			try {
				drawable = WallpaperManager.getInstance(mContext).getDrawable();
			} catch (SecurityException e) {
				drawable = null;
			}
			if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
				mBlurredWallpaper = blur(((BitmapDrawable) drawable).getBitmap());
			}
		}
		return mBlurredWallpaper;
	}

	/** Drops the cached copy, so the next call blurs the new wallpaper. */
	public void updateWallpaper() {
		mBlurredWallpaper = null;
	}

	/** A downscaled box blur (two passes) of the bitmap. */
	public static Bitmap blur(Bitmap source) {
		int w = Math.max(1, source.getWidth() / DOWNSCALE);
		int h = Math.max(1, source.getHeight() / DOWNSCALE);
		Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
		int[] pixels = new int[w * h];
		small.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		for (int pass = 0; pass < 2; pass++) {
			boxBlur(pixels, tmp, w, h, true);
			boxBlur(tmp, pixels, w, h, false);
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}

	private static void boxBlur(int[] in, int[] out, int w, int h, boolean horizontal) {
		int lines = horizontal ? h : w;
		int length = horizontal ? w : h;
		for (int line = 0; line < lines; line++) {
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
					int p = horizontal ? in[line * w + k] : in[k * w + line];
					a += p >>> 24;
					r += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					n++;
				}
				int index = horizontal ? line * w + i : i * w + line;
				out[index] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}

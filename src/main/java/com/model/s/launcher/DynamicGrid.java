/*
 * Holds the screen size figures the caller passes in and fixes a 56 dp icon size from the display
 * density. pxFromDp is the shared dp-to-pixel conversion that other views use.
 */
package com.model.s.launcher;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/** The grid the launcher lays its icons on, worked out from the screen size. */
public class DynamicGrid {
	public final int minWidthPx;
	public final int minHeightPx;
	public final int widthPx;
	public final int heightPx;
	public final int availableWidthPx;
	public final int availableHeightPx;
	public final boolean isLandscape;
	/**
	 * Stored as a float even though pxFromDp has already rounded it to a whole number of pixels.
	 */
	public final float iconSizePx;

	public DynamicGrid(Context context, boolean isLandscape, int minWidthPx, int minHeightPx, int widthPx,
			int heightPx, int availableWidthPx, int availableHeightPx) {
		this.isLandscape = isLandscape;
		this.minWidthPx = minWidthPx;
		this.minHeightPx = minHeightPx;
		this.widthPx = widthPx;
		this.heightPx = heightPx;
		this.availableWidthPx = availableWidthPx;
		this.availableHeightPx = availableHeightPx;
		this.iconSizePx = pxFromDp(56, context.getResources().getDisplayMetrics());
	}

	public static int pxFromDp(float size, DisplayMetrics metrics) {
		// Rounds to the nearest pixel: 52 dp at density 2.625 is 136.5, which becomes 137.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
	}
}

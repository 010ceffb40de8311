package util;

import android.graphics.Matrix;
import android.graphics.RectF;

/** Geometry helpers for the sticker handles. */
public final class BitmapUtils {
	private BitmapUtils() {
	}

	/** Moves rect (keeping its size) so that its centre turns by degrees around (px, py). */
	public static void rotateRectAround(RectF rect, float px, float py, float degrees) {
		float[] centre = {rect.centerX(), rect.centerY()};
		Matrix matrix = new Matrix();
		matrix.setRotate(degrees, px, py);
		matrix.mapPoints(centre);
		rect.offset(centre[0] - rect.centerX(), centre[1] - rect.centerY());
	}
}

/*
 * Plain mutable holder pairing a rectangle with an origin point and a selected flag.
 */
package ui.widgets;

import android.graphics.RectF;

public final class PositionedRect {
	public RectF bounds;
	public float originX;
	public float originY;
	public boolean selected;
}

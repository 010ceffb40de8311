/*
 * Holds the item views of one cell grid and finds which item covers a given cell. The measure and
 * layout passes both read each child's CellLayout.LayoutParams. Measuring sizes a child exactly to
 * the stored width and height, and layout places it at the stored pixel x and y, so those fields
 * must be set before a layout pass. Views added with other params are converted. Views added with
 * none get one cell at the origin.
 */
package com.model.s.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The layer of a CellLayout that holds its icons and widgets. Each child is measured and placed by
 * the pixel frame of its CellLayout.LayoutParams (which the CellLayout works out from the cells).
 */
public class ShortcutAndWidgetContainer extends ViewGroup {
	public ShortcutAndWidgetContainer(Context context) {
		super(context);
	}

	/** The child whose cell span covers (x, y), or null. */
	public View getChildAt(int x, int y) {
		// Returns the first child in child order whose span covers the cell. For example, cellX 1
		// with cellHSpan 2 covers columns 1 and 2 but not 3. Children without cell params are
		// skipped.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params instanceof CellLayout.LayoutParams) {
				CellLayout.LayoutParams lp = (CellLayout.LayoutParams) params;
				if (lp.cellX <= x && x < lp.cellX + lp.cellHSpan && lp.cellY <= y && y < lp.cellY + lp.cellVSpan) {
					return child;
				}
			}
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				ViewGroup.LayoutParams lp = child.getLayoutParams();
				// Negative sizes such as MATCH_PARENT or WRAP_CONTENT are clamped to 0, so such a
				// child measures as empty.
				child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, lp.width), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(Math.max(0, lp.height), MeasureSpec.EXACTLY));
			}
		}
		// The container takes the parent's offered sizes whatever its children need.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE && child.getLayoutParams() instanceof CellLayout.LayoutParams) {
				CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
				child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
			}
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Returning false here makes addView convert foreign params through generateLayoutParams.
		return p instanceof CellLayout.LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new CellLayout.LayoutParams(p);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new CellLayout.LayoutParams(0, 0, 1, 1);
	}
}

package com.model.s.launcher;

import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

/**
 * Draws the items of a folder on its icon. The subclasses lay them out as a 2x2 grid, a 3x3 grid
 * or a stack. mCurrentPageItemsTransX shifts the items while the preview slides to another page.
 */
public abstract class FolderPreviewStyleProvider {
	public final FolderIcon mFolderIcon;
	public float mCurrentPageItemsTransX;
	/** The first item drawn: the preview pages through the folder in steps of getMaxItems(). */
	protected int mFirstItem;

	protected FolderPreviewStyleProvider(FolderIcon folderIcon) {
		mFolderIcon = folderIcon;
	}

	/** How many items one preview page shows. */
	public abstract int getMaxItems();

	/** Draws the items in a width by height box. */
	public abstract void drawPreview(Canvas canvas, int width, int height, List<ShortcutInfo> items, Paint paint);

	/** Slides the preview to its next page of items; the listener hears the start and the end. */
	public abstract void animateToNextPage(AnimatorListenerAdapter listener);

	protected void drawGrid(Canvas canvas, int width, int height, List<ShortcutInfo> items, Paint paint, int columns) {
		int padding = FolderIcon.mPreviewBackgroundPadding;
		float cell = (Math.min(width, height) - padding * 2f) / columns;
		float iconSize = cell * 0.8f;
		RectF dst = new RectF();
		int count = Math.min(items.size() - mFirstItem, columns * columns);
		for (int i = 0; i < count; i++) {
			Bitmap icon = items.get(mFirstItem + i).mIcon;
			if (icon == null) {
				continue;
			}
			float left = padding + (i % columns) * cell + (cell - iconSize) / 2f + mCurrentPageItemsTransX;
			float top = padding + (i / columns) * cell + (cell - iconSize) / 2f;
			dst.set(left, top, left + iconSize, top + iconSize);
			canvas.drawBitmap(icon, null, dst, paint);
		}
	}
}

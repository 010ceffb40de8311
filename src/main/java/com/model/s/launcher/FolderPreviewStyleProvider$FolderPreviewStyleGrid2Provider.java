/*
 * Draws a 2x2 preview of a folder's items and pages through them. animateToNextPage moves
 * mFirstItem on by four items and animates from the icon width to zero. Its FolderAnimatorListener
 * variant 2 sets mAnimating on start and clears it on end, around the caller's listener.
 */
package com.model.s.launcher;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

/** Draws up to 2x2 items of the folder in a grid. */
public class FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider extends FolderPreviewStyleProvider {
	public boolean mAnimating;

	public FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider(FolderIcon folderIcon) {
		super(folderIcon);
	}

	@Override
	public int getMaxItems() {
		return 2 * 2;
	}

	@Override
	public void drawPreview(Canvas canvas, int width, int height, List<ShortcutInfo> items, Paint paint) {
		drawGrid(canvas, width, height, items, paint, 2);
	}

	@Override
	public void animateToNextPage(AnimatorListenerAdapter listener) {
		if (mAnimating || mFolderIcon.mInfo == null) {
			return;
		}
		int size = mFolderIcon.mInfo.contents.size();
		// Moves on by four while items remain, else wraps to 0: with 6 items, 0 becomes 4, then 8
		// is not below 6, so it returns to 0.
		mFirstItem = mFirstItem + getMaxItems() < size ? mFirstItem + getMaxItems() : 0;
		ValueAnimator animator = ValueAnimator.ofFloat(mFolderIcon.getWidth(), 0f);
		animator.setDuration(300);
		animator.addUpdateListener(new FolderAndWorkspaceUpdateListener(this, 2));
		animator.addListener(new FolderAnimatorListener(2, this, listener));
		animator.start();
	}
}

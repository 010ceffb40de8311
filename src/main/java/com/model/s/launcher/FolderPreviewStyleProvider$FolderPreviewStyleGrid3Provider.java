/*
 * Draws a 3x3 preview of a folder's items and pages through them. animateToNextPage moves
 * mFirstItem on by nine and animates from the icon width to zero. mAnimating stays set for the
 * whole animation, so calls made meanwhile are ignored.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

/** Draws up to 3x3 items of the folder in a grid. */
public class FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider extends FolderPreviewStyleProvider {
	public boolean mAnimating;

	public FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider(FolderIcon folderIcon) {
		super(folderIcon);
	}

	@Override
	public int getMaxItems() {
		return 3 * 3;
	}

	@Override
	public void drawPreview(Canvas canvas, int width, int height, List<ShortcutInfo> items, Paint paint) {
		drawGrid(canvas, width, height, items, paint, 3);
	}

	@Override
	public void animateToNextPage(AnimatorListenerAdapter listener) {
		if (mAnimating || mFolderIcon.mInfo == null) {
			return;
		}
		int size = mFolderIcon.mInfo.contents.size();
		// With 10 items, 0 becomes 9; then 18 is not below 10, so it wraps to 0.
		mFirstItem = mFirstItem + getMaxItems() < size ? mFirstItem + getMaxItems() : 0;
		ValueAnimator animator = ValueAnimator.ofFloat(mFolderIcon.getWidth(), 0f);
		animator.setDuration(300);
		animator.addUpdateListener(new FolderAndWorkspaceUpdateListener(this, 3));
		// The flag is set here rather than on animation start, so a second call made before the
		// animator starts is already ignored.
		mAnimating = true;
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mAnimating = false;
			}
		});
		animator.addListener(listener);
		animator.start();
	}
}

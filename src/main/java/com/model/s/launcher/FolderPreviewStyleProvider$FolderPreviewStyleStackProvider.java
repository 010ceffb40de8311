package com.model.s.launcher;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

/** Draws the first three items of the folder as a stack, the first on top. */
public class FolderPreviewStyleProvider$FolderPreviewStyleStackProvider extends FolderPreviewStyleProvider {
	public boolean mAnimating;

	public FolderPreviewStyleProvider$FolderPreviewStyleStackProvider(FolderIcon folderIcon) {
		super(folderIcon);
	}

	@Override
	public int getMaxItems() {
		return 3;
	}

	@Override
	public void drawPreview(Canvas canvas, int width, int height, List<ShortcutInfo> items, Paint paint) {
		int padding = FolderIcon.mPreviewBackgroundPadding;
		float iconSize = (Math.min(width, height) - padding * 2f) * 0.7f;
		float step = (Math.min(width, height) - padding * 2f - iconSize) / 2f;
		RectF dst = new RectF();
		int count = Math.min(items.size() - mFirstItem, getMaxItems());
		// The last one is drawn first, so the first item ends up on top.
		for (int i = count - 1; i >= 0; i--) {
			Bitmap icon = items.get(mFirstItem + i).mIcon;
			if (icon == null) {
				continue;
			}
			float left = padding + (2 - i) * step + mCurrentPageItemsTransX;
			float top = padding + i * step;
			dst.set(left, top, left + iconSize, top + iconSize);
			paint.setAlpha(255 - i * 60);
			canvas.drawBitmap(icon, null, dst, paint);
		}
		paint.setAlpha(255);
	}

	@Override
	public void animateToNextPage(AnimatorListenerAdapter listener) {
		if (mAnimating || mFolderIcon.mInfo == null) {
			return;
		}
		int size = mFolderIcon.mInfo.contents.size();
		mFirstItem = mFirstItem + 1 < size ? mFirstItem + 1 : 0;
		mAnimating = true;
		ValueAnimator animator = ValueAnimator.ofFloat(mFolderIcon.getWidth(), 0f);
		animator.setDuration(300);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mCurrentPageItemsTransX = (Float) animation.getAnimatedValue();
				mFolderIcon.invalidate();
			}
		});
		animator.addListener(new FolderAnimatorListener(3, this, listener));
		animator.start();
	}
}

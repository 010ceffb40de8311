package com.model.s.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The picture of an item that follows the finger while it is dragged. It does not jump to the
 * finger: every 10 ms FolderDelayedRunnable kind 6 moves it mDelta pixels closer.
 */
public class DragView extends View {
	private final Bitmap mBitmap;
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	/** The finger position, in drag-layer coordinates. */
	public float mTouchX;
	public float mTouchY;
	/** How far the view moves towards the finger on each step, in pixels. */
	public float mDelta;
	private final int mOffsetX;
	private final int mOffsetY;
	private float mLeftOffset;
	private float mTopOffset;
	private final FolderDelayedRunnable mAnimationRunnable;

	/** registrationX/Y is the point of the bitmap held under the finger. */
	public DragView(Context context, Bitmap bitmap, int registrationX, int registrationY) {
		super(context);
		mBitmap = bitmap;
		mOffsetX = registrationX;
		mOffsetY = registrationY;
		mDelta = DynamicGrid.pxFromDp(12, context.getResources().getDisplayMetrics());
		mAnimationRunnable = new FolderDelayedRunnable(this, 6);
	}

	public static int getOffsetX(DragView view) {
		return view.mOffsetX;
	}

	public static int getOffsetY(DragView view) {
		return view.mOffsetY;
	}

	public static float getLeftOffset(DragView view) {
		return view.mLeftOffset;
	}

	public static float getTopOffset(DragView view) {
		return view.mTopOffset;
	}

	public static Runnable getAnimationRunnable(DragView view) {
		return view.mAnimationRunnable;
	}

	/** Extra offset of the resting point, for a drag layer that is not at the screen's corner. */
	public void setDragOffset(float left, float top) {
		mLeftOffset = left;
		mTopOffset = top;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(mBitmap.getWidth(), mBitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(mBitmap, 0, 0, mPaint);
	}

	/** Starts following the finger from (touchX, touchY). */
	public void show(int touchX, int touchY) {
		mTouchX = touchX;
		mTouchY = touchY;
		setTranslationX(touchX - mOffsetX + (int) mLeftOffset);
		setTranslationY(touchY - mOffsetY + (int) mTopOffset);
		post(mAnimationRunnable);
	}

	public void move(int touchX, int touchY) {
		mTouchX = touchX;
		mTouchY = touchY;
	}

	public void remove() {
		removeCallbacks(mAnimationRunnable);
		if (getParent() instanceof android.view.ViewGroup) {
			((android.view.ViewGroup) getParent()).removeView(this);
		}
	}
}

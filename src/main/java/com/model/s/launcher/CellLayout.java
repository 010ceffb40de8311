package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * A grid of mCountX by mCountY cells. The items sit in mShortcutsAndWidgets, each placed by its
 * CellLayout.LayoutParams (cell, span, and the pixel frame worked out from them).
 */
public class CellLayout extends ViewGroup {
	public int mCountX = 4;
	public int mCountY = 5;
	public int mCellWidth;
	public int mCellHeight;
	public final ShortcutAndWidgetContainer mShortcutsAndWidgets;
	private boolean[][] mOccupied = new boolean[mCountX][mCountY];
	private boolean mItemPlacementDirty;
	private final HashMap<View, CellLayout$ReorderHintAnimation> mShakeAnimators = new HashMap<>();

	/** A cell position and span; x, y, width and height are the pixel frame inside the grid. */
	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		public int cellX;
		public int cellY;
		public int cellHSpan;
		public int cellVSpan;
		/** The cell the item was in before a reorder; revertState moves it back there. */
		public int tmpCellX;
		public int tmpCellY;
		public boolean useTmpCoords;
		public int x;
		public int y;

		public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
			super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			this.cellX = this.tmpCellX = cellX;
			this.cellY = this.tmpCellY = cellY;
			this.cellHSpan = cellHSpan;
			this.cellVSpan = cellVSpan;
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
			cellHSpan = 1;
			cellVSpan = 1;
		}

		/** Works out the pixel frame from the cell size. */
		public void setup(int cellWidth, int cellHeight, int paddingLeft, int paddingTop) {
			int myCellX = useTmpCoords ? tmpCellX : cellX;
			int myCellY = useTmpCoords ? tmpCellY : cellY;
			width = cellHSpan * cellWidth;
			height = cellVSpan * cellHeight;
			x = paddingLeft + myCellX * cellWidth;
			y = paddingTop + myCellY * cellHeight;
		}
	}

	public CellLayout(Context context) {
		this(context, null);
	}

	public CellLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mShortcutsAndWidgets = new ShortcutAndWidgetContainer(context);
		addView(mShortcutsAndWidgets);
	}

	public void setGridSize(int x, int y) {
		mCountX = x;
		mCountY = y;
		mOccupied = new boolean[mCountX][mCountY];
		requestLayout();
	}

	public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
		return mShortcutsAndWidgets;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		mCellWidth = (width - getPaddingLeft() - getPaddingRight()) / mCountX;
		mCellHeight = (height - getPaddingTop() - getPaddingBottom()) / mCountY;
		for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
			View child = mShortcutsAndWidgets.getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params instanceof LayoutParams) {
				LayoutParams lp = (LayoutParams) params;
				lp.setup(mCellWidth, mCellHeight, 0, 0);
			}
		}
		mShortcutsAndWidgets.measure(
				MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		mShortcutsAndWidgets.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(),
				b - t - getPaddingBottom());
	}

	private void markCells(LayoutParams lp, boolean value) {
		int startX = lp.useTmpCoords ? lp.tmpCellX : lp.cellX;
		int startY = lp.useTmpCoords ? lp.tmpCellY : lp.cellY;
		for (int x = startX; x < startX + lp.cellHSpan; x++) {
			for (int y = startY; y < startY + lp.cellVSpan; y++) {
				if (x >= 0 && y >= 0 && x < mCountX && y < mCountY) {
					mOccupied[x][y] = value;
				}
			}
		}
	}

	public boolean isOccupied(int x, int y) {
		return x >= 0 && y >= 0 && x < mCountX && y < mCountY && mOccupied[x][y];
	}

	/**
	 * Adds a view at the cell its params name. Returns false when the cell lies outside the grid
	 * and the view is not added.
	 */
	public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
		if (params.cellX < 0 || params.cellY < 0 || params.cellX > mCountX - 1 || params.cellY > mCountY - 1) {
			return false;
		}
		if (params.cellHSpan < 0) {
			params.cellHSpan = mCountX;
		}
		if (params.cellVSpan < 0) {
			params.cellVSpan = mCountY;
		}
		if (childId != -1) {
			child.setId(childId);
		}
		mShortcutsAndWidgets.addView(child, index, params);
		if (markCells) {
			markCells(params, true);
		}
		return true;
	}

	public void removeViewInLayout(View view, boolean unmark) {
		if (unmark && view.getLayoutParams() instanceof LayoutParams) {
			markCells((LayoutParams) view.getLayoutParams(), false);
		}
		CellLayout$ReorderHintAnimation hint = mShakeAnimators.remove(view);
		if (hint != null) {
			hint.cancel();
		}
		mShortcutsAndWidgets.removeView(view);
	}

	/**
	 * Moves a child to another cell with an animation. Returns false when the child is not in this
	 * layout or the target cell is taken.
	 */
	public boolean animateChildToPosition(final View child, int cellX, int cellY, int duration, int delay,
			boolean permanent, boolean adjustOccupied) {
		if (child == null || mShortcutsAndWidgets.indexOfChild(child) == -1
				|| !(child.getLayoutParams() instanceof LayoutParams)) {
			return false;
		}
		final LayoutParams lp = (LayoutParams) child.getLayoutParams();
		if (isOccupied(cellX, cellY) && !(lp.cellX == cellX && lp.cellY == cellY)) {
			if (!adjustOccupied) {
				return false;
			}
		}
		CellLayout$ReorderHintAnimation hint = mShakeAnimators.remove(child);
		if (hint != null) {
			hint.cancel();
		}
		if (adjustOccupied) {
			markCells(lp, false);
		}
		final int oldX = lp.x;
		final int oldY = lp.y;
		if (permanent) {
			lp.cellX = lp.tmpCellX = cellX;
			lp.cellY = lp.tmpCellY = cellY;
		} else {
			lp.tmpCellX = cellX;
			lp.tmpCellY = cellY;
		}
		lp.useTmpCoords = !permanent;
		if (adjustOccupied) {
			markCells(lp, true);
		}
		lp.setup(mCellWidth, mCellHeight, 0, 0);
		final int newX = lp.x;
		final int newY = lp.y;
		child.setTranslationX(oldX - newX);
		child.setTranslationY(oldY - newY);
		child.requestLayout();
		ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
		animator.setDuration(duration);
		animator.setStartDelay(delay);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float r = (Float) animation.getAnimatedValue();
				child.setTranslationX(r * (oldX - newX));
				child.setTranslationY(r * (oldY - newY));
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				child.setTranslationX(0);
				child.setTranslationY(0);
			}
		});
		animator.start();
		return true;
	}

	/** Says whether the items were moved since the last save of their positions. */
	public void setItemPlacementDirty(boolean dirty) {
		mItemPlacementDirty = dirty;
	}

	public boolean isItemPlacementDirty() {
		return mItemPlacementDirty;
	}

	/** Puts every item back in its own cell after a preview reorder, with an animation. */
	public void revertState() {
		for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
			View child = mShortcutsAndWidgets.getChildAt(i);
			if (!(child.getLayoutParams() instanceof LayoutParams)) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			if (lp.useTmpCoords && (lp.tmpCellX != lp.cellX || lp.tmpCellY != lp.cellY)) {
				lp.tmpCellX = lp.cellX;
				lp.tmpCellY = lp.cellY;
				animateChildToPosition(child, lp.cellX, lp.cellY, 150, 0, false, false);
			}
			lp.useTmpCoords = false;
		}
		mItemPlacementDirty = false;
	}

	/** Shakes a child towards (deltaX, deltaY) to hint that it will move there. */
	public void showReorderHint(View child, float deltaX, float deltaY) {
		CellLayout$ReorderHintAnimation old = mShakeAnimators.remove(child);
		if (old != null) {
			old.cancel();
		}
		CellLayout$ReorderHintAnimation hint = new CellLayout$ReorderHintAnimation(child, deltaX, deltaY);
		mShakeAnimators.put(child, hint);
		hint.animate();
	}

	/** Puts a search ring over the grid and lets it expand once; the ring is removed at the end. */
	public void addRingViewToCellLayoutAndAnimation() {
		SearchRingView ringView = new SearchRingView(getContext());
		LayoutParams lp = new LayoutParams(0, 0, mCountX, mCountY);
		mShortcutsAndWidgets.addView(ringView, lp);
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(800);
		animator.addUpdateListener(ringView);
		animator.addListener(new FolderAnimatorListener(1, this, ringView));
		animator.start();
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(new ViewGroup.LayoutParams(getContext(), attrs));
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return true;
	}
}

package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The pages of a large folder: each page is a CellLayout of mGridCountX by mGridCountY cells, and
 * an item's rank gives its page and cell.
 */
public class FolderPagedView extends PagedView {
	private static final int REORDER_DELAY = 30;

	public int mGridCountX = 3;
	public int mGridCountY = 3;
	private final ArrayList<View> mItems = new ArrayList<>();

	public FolderPagedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int itemsPerPage() {
		return mGridCountX * mGridCountY;
	}

	/** Shows these item views, in this order. */
	public void arrangeChildren(ArrayList<View> items) {
		mItems.clear();
		mItems.addAll(items);
		syncPages();
		for (int page = 0; page < getPageCount(); page++) {
			syncPageItems(page, true);
		}
	}

	@Override
	public void syncPages() {
		for (int i = 0; i < getPageCount(); i++) {
			((CellLayout) getPageAt(i)).mShortcutsAndWidgets.removeAllViews();
		}
		removeAllViews();
		int pages = Math.max(1, (mItems.size() + itemsPerPage() - 1) / itemsPerPage());
		for (int i = 0; i < pages; i++) {
			CellLayout page = new CellLayout(getContext());
			page.setGridSize(mGridCountX, mGridCountY);
			addView(page, new PagedView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	public void syncPageItems(int page, boolean immediate) {
		CellLayout layout = (CellLayout) getPageAt(page);
		int start = page * itemsPerPage();
		int end = Math.min(mItems.size(), start + itemsPerPage());
		for (int rank = start; rank < end; rank++) {
			View item = mItems.get(rank);
			if (item.getParent() instanceof ViewGroup) {
				((ViewGroup) item.getParent()).removeView(item);
			}
			int pos = rank - start;
			layout.addViewToCellLayout(item, -1, -1,
					new CellLayout.LayoutParams(pos % mGridCountX, pos / mGridCountX, 1, 1), true);
		}
	}

	public CellLayout getCurrentCellLayout() {
		return (CellLayout) getPageAt(mCurrentPage);
	}

	/**
	 * Moves the items between the empty rank and the target rank one place along, each with a
	 * short animation, so the empty place ends up at the target.
	 */
	public void realTimeReorder(int empty, int target) {
		if (empty == target || empty < 0 || target < 0 || target >= mItems.size() + 1) {
			return;
		}
		int step = target > empty ? 1 : -1;
		int delay = 0;
		for (int rank = empty; rank != target; rank += step) {
			int from = rank + step;
			if (from < 0 || from >= mItems.size()) {
				break;
			}
			View v = mItems.get(from);
			int page = rank / itemsPerPage();
			int pos = rank % itemsPerPage();
			CellLayout layout = (CellLayout) getPageAt(page);
			if (layout != null && v.getParent() == layout.mShortcutsAndWidgets) {
				layout.animateChildToPosition(v, pos % mGridCountX, pos / mGridCountX, 230, delay, true, true);
				delay += REORDER_DELAY;
			}
		}
		View moved = empty < mItems.size() ? mItems.remove(empty) : null;
		if (moved != null) {
			mItems.add(Math.min(target, mItems.size()), moved);
		}
	}
}

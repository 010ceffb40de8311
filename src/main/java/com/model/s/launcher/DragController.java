package com.model.s.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.model.s.launcher.widget.QuickAction;

import java.util.ArrayList;

/**
 * Drags an icon of the home screen. A long press on an icon (on a page, in the dock or in an open
 * folder) lifts it into a DragView that follows the finger; the DragLayer hands the touches here.
 * The drop puts the item in the cell under the finger, or makes a folder with the icon already
 * there. An item dragged out of its open folder closes the folder (FolderAndDrawerCallbacks, DragExitAndBindRunnable) and
 * leaves it on the drop; inside the folder the others make room for it (ReorderAndDropDownCallbacks). A drop on a
 * cell that holds anything else puts the item back.
 */
public class DragController {
	private boolean mDragging;
	private Launcher mLauncher;
	private View mSource;
	private ShortcutInfo mInfo;
	private DragView mDragView;
	/** The open folder the item comes from, or null. */
	private Folder mFolder;
	private boolean mOutsideFolder;
	private final int[] mFolderTarget = new int[2];

	public boolean isDragging() {
		return mDragging;
	}

	/** Lifts the icon v (tagged with a ShortcutInfo). False when a drag is already on. */
	public boolean startDrag(View v) {
		if (mDragging || !(v.getTag() instanceof ShortcutInfo)) {
			return false;
		}
		mDragging = true;
		mLauncher = (Launcher) v.getContext();
		mSource = v;
		mInfo = (ShortcutInfo) v.getTag();
		ViewParent parent = v.getParent();
		while (parent != null && !(parent instanceof Folder)) {
			parent = parent.getParent();
		}
		mFolder = (Folder) parent;
		Rect r = bounds(v);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bitmap));
		mDragView = new DragView(mLauncher, bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		mLauncher.getDragLayer().addView(mDragView, new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
		mDragView.show(r.centerX(), r.centerY());
		if (mFolder != null) {
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
			mFolder.mContent.removeViewInLayout(v, true);
			mFolder.onDragStart(lp.cellX, lp.cellY);
			mFolderTarget[0] = lp.cellX;
			mFolderTarget[1] = lp.cellY;
			mOutsideFolder = false;
		} else {
			v.setVisibility(View.INVISIBLE);
		}
		return true;
	}

	/** A touch while dragging, in drag-layer coordinates. */
	public boolean onTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			mDragView.move(x, y);
			QuickAction quickAction = mLauncher.mWorkspace.mQuickAction;
			if (quickAction != null && quickAction.isShowing()) {
				quickAction.dismiss();
			}
			if (mFolder != null && mFolder.getParent() != null && bounds(mFolder).contains(x, y)) {
				int[] cell = cellAt(mFolder.mContent, x, y);
				if (mOutsideFolder || cell[0] != mFolderTarget[0] || cell[1] != mFolderTarget[1]) {
					mFolderTarget[0] = cell[0];
					mFolderTarget[1] = cell[1];
					mFolder.reorderTo(cell[0], cell[1]);
				}
				mOutsideFolder = false;
			} else if (mFolder != null && !mOutsideFolder) {
				mOutsideFolder = true;
				mFolder.onDragExit();
			}
			break;
		case MotionEvent.ACTION_UP:
			mDragView.move(x, y);
			drop(x, y, true);
			break;
		case MotionEvent.ACTION_CANCEL:
			drop(x, y, false);
			break;
		}
		return true;
	}

	private void drop(int x, int y, boolean accept) {
		mDragging = false;
		mDragView.remove();
		mSource.setVisibility(View.VISIBLE);
		Workspace workspace = mLauncher.mWorkspace;
		CellLayout dock = mLauncher.mHotseat.getLayout();
		CellLayout target = bounds(dock).contains(x, y) ? dock : (CellLayout) workspace.getPageAt(workspace.getCurrentPage());
		int[] cell = cellAt(target, x, y);
		View over = target.mShortcutsAndWidgets.getChildAt(cell[0], cell[1]);
		boolean inFolder = mFolder != null && mFolder.getParent() != null && bounds(mFolder).contains(x, y);
		if (!accept || inFolder || (over != null && over != mSource && !(over.getTag() instanceof ShortcutInfo))) {
			if (mFolder != null) {
				int[] hole = Folder.getEmptyCell(mFolder);
				mFolder.mContent.addViewToCellLayout(mSource, -1, -1, new CellLayout.LayoutParams(hole[0], hole[1], 1, 1), true);
				mFolder.mItemsInvalidated = true;
				ArrayList<View> views = mFolder.getItemsInReadingOrder();
				for (int rank = 0; rank < views.size(); rank++) {
					ShortcutInfo item = (ShortcutInfo) views.get(rank).getTag();
					CellLayout.LayoutParams lp = (CellLayout.LayoutParams) views.get(rank).getLayoutParams();
					item.rank = rank;
					item.cellX = lp.cellX;
					item.cellY = lp.cellY;
				}
				Folder.updateItemPositions(mFolder);
			}
			return;
		}
		if (mFolder != null) {
			mFolder.mInfo.remove(mInfo, false);
			mFolder.mFolderIcon.invalidate();
			mLauncher.closeFolder();
			synchronized (LauncherModel.sBgDataModel) {
				LauncherModel.sBgDataModel.workspaceItems.add(mInfo);
			}
			mSource = workspace.createShortcut(mLauncher, mInfo);
		} else {
			((CellLayout) mSource.getParent().getParent()).removeViewInLayout(mSource, true);
		}
		mInfo.container = target == dock ? LauncherSettings$Favorites.CONTAINER_HOTSEAT : LauncherSettings$Favorites.CONTAINER_DESKTOP;
		mInfo.screenId = target == dock ? cell[0] : workspace.getScreenIdForPageIndex(workspace.getCurrentPage());
		mInfo.cellX = cell[0];
		mInfo.cellY = cell[1];
		if (over != null && over != mSource) {
			workspace.mDragViews.clear();
			workspace.mDragViews.add(over);
			workspace.mDragViews.add(mSource);
			workspace.createFolderWithDragviews();
		} else {
			target.addViewToCellLayout(mSource, -1, -1, new CellLayout.LayoutParams(cell[0], cell[1], 1, 1), true);
			LauncherModel.updateItemInDatabase(mLauncher, mInfo);
		}
	}

	/** The cell of layout under (x, y), kept inside the grid. */
	private int[] cellAt(CellLayout layout, int x, int y) {
		Rect r = bounds(layout);
		int cellX = (x - r.left - layout.getPaddingLeft()) / Math.max(1, layout.mCellWidth);
		int cellY = (y - r.top - layout.getPaddingTop()) / Math.max(1, layout.mCellHeight);
		return new int[] {Math.max(0, Math.min(layout.mCountX - 1, cellX)), Math.max(0, Math.min(layout.mCountY - 1, cellY))};
	}

	/** A view's frame in drag-layer coordinates. */
	private Rect bounds(View v) {
		Rect r = new Rect(v.getScrollX(), v.getScrollY(), v.getScrollX() + v.getWidth(), v.getScrollY() + v.getHeight());
		mLauncher.getDragLayer().offsetDescendantRectToMyCoords(v, r);
		return r;
	}
}

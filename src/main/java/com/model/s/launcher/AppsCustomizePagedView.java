package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.model.s10.launcher.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/** The app drawer: pages of app icons in name order. */
public class AppsCustomizePagedView extends PagedView {
	static final String ALL_APPS_CLING_DISMISSED_KEY = "cling_gel.allapps.dismissed";

	private final Launcher mLauncher;
	private final ArrayList<AppInfo> mApps = new ArrayList<>();
	private int mCellCountX = 4;
	private int mCellCountY = 5;
	/** The empty cell while icons are reordered, and the cell it is moving to. */
	private final int[] mEmptyCell = new int[]{-1, -1};
	private final int[] mTargetCell = new int[]{-1, -1};

	public AppsCustomizePagedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLauncher = (Launcher) context;
	}

	public static Launcher getLauncherContext(AppsCustomizePagedView view) {
		return view.mLauncher;
	}

	public static int[] getCellCoords(AppsCustomizePagedView view) {
		return view.mEmptyCell;
	}

	public static int[] getTargetCoords(AppsCustomizePagedView view) {
		return view.mTargetCell;
	}

	/** Sorts by title in the user's language. */
	public static Comparator<ItemInfo> getComparator(Context context) {
		final Collator collator = Collator.getInstance(context.getResources().getConfiguration().locale);
		return (a, b) -> collator.compare(a.title == null ? "" : a.title.toString(), b.title == null ? "" : b.title.toString());
	}

	/**
	 * Moves the empty cell from empty to target on the current page: every icon between them
	 * shifts one cell toward the old empty cell. empty then holds the target.
	 */
	public static void moveCellCoords(AppsCustomizePagedView view, int[] empty, int[] target) {
		CellLayout page = (CellLayout) view.getPageAt(view.mCurrentPage);
		if (page == null || empty[0] < 0 || target[0] < 0) {
			return;
		}
		int columns = page.mCountX;
		int from = empty[0] + empty[1] * columns;
		int to = target[0] + target[1] * columns;
		int step = to > from ? 1 : -1;
		for (int rank = from; rank != to; rank += step) {
			int next = rank + step;
			View child = page.mShortcutsAndWidgets.getChildAt(next % columns, next / columns);
			if (child != null) {
				page.animateChildToPosition(child, rank % columns, rank / columns, 230, 0, true, true);
			}
		}
		empty[0] = target[0];
		empty[1] = target[1];
	}

	public void setApps(ArrayList<AppInfo> apps) {
		mApps.clear();
		mApps.addAll(apps);
		// Hidden apps show only in the hidden-apps screen.
		ArrayList<com.model.s.launcher.hideapps.App> hidden = com.model.s.launcher.setting.data.SettingData.getHideApps(getContext());
		mApps.removeIf(app -> hidden.stream().anyMatch(h -> h.equal(app)));
		Collections.sort(mApps, getComparator(getContext()));
		mLauncher.mDrawerShowApps = new ArrayList<>(mApps);
		syncPages();
	}

	@Override
	public void syncPages() {
		removeAllViews();
		int perPage = mCellCountX * mCellCountY;
		int pages = Math.max(1, (mApps.size() + perPage - 1) / perPage);
		for (int i = 0; i < pages; i++) {
			CellLayout layout = new CellLayout(getContext());
			layout.setGridSize(mCellCountX, mCellCountY);
			addView(layout, new PagedView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			syncPageItems(i, true);
		}
	}

	@Override
	public void syncPageItems(int page, boolean immediate) {
		CellLayout layout = (CellLayout) getPageAt(page);
		layout.mShortcutsAndWidgets.removeAllViews();
		int perPage = mCellCountX * mCellCountY;
		int start = page * perPage;
		int end = Math.min(start + perPage, mApps.size());
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = start; i < end; i++) {
			AppInfo info = mApps.get(i);
			PagedViewIcon icon = (PagedViewIcon) inflater.inflate(R.layout.apps_customize_application, layout, false);
			icon.applyFromApplicationInfo(info);
			// A suggested app (not installed) opens its store page (LauncherPageHideClickListener mode 1).
			icon.setOnClickListener(info instanceof SuggestAppInfo ? new LauncherPageHideClickListener(1, this, info) : mLauncher);
			int index = i - start;
			layout.addViewToCellLayout(icon, -1, -1,
					new CellLayout.LayoutParams(index % mCellCountX, index / mCellCountX, 1, 1), true);
		}
	}

	/** Takes a drawer folder's icon off its page. */
	public void removeFolder(FolderInfo info) {
		for (int i = 0; i < getPageCount(); i++) {
			CellLayout layout = (CellLayout) getPageAt(i);
			ShortcutAndWidgetContainer container = layout.mShortcutsAndWidgets;
			for (int j = container.getChildCount() - 1; j >= 0; j--) {
				View child = container.getChildAt(j);
				if (child.getTag() == info) {
					layout.removeViewInLayout(child, true);
				}
			}
		}
	}

	/** Runs op over every icon of every page (the drawer holds no folders, so recurse changes nothing). */
	public void mapOverItems(boolean recurse, ItemOperator op) {
		for (int i = 0; i < getPageCount(); i++) {
			CellLayout layout = (CellLayout) getPageAt(i);
			ShortcutAndWidgetContainer container = layout.mShortcutsAndWidgets;
			for (int j = 0; j < container.getChildCount(); j++) {
				View child = container.getChildAt(j);
				if (child.getTag() instanceof ItemInfo && op.evaluate((ItemInfo) child.getTag(), child, layout)) {
					return;
				}
			}
		}
	}

	/** The first time the drawer opens, a cling explains it; tapping it dismisses it for good. */
	public void showAllAppsCling() {
		if (mLauncher.getSharedPrefs().getBoolean(ALL_APPS_CLING_DISMISSED_KEY, false)) {
			return;
		}
		final TextView cling = (TextView) LayoutInflater.from(getContext())
				.inflate(R.layout.all_apps_cling, mLauncher.getDragLayer(), false);
		mLauncher.getDragLayer().addView(cling);
		cling.setOnClickListener(v -> mLauncher.dismissCling(cling, ALL_APPS_CLING_DISMISSED_KEY, 250));
	}
}

package com.model.s.launcher;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.model.s.launcher.widget.QuickAction;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home screen's pages of icons and widgets: one CellLayout per screen id, in screen order.
 * Items selected in edit mode can be gathered into a new folder.
 */
public class Workspace extends PagedView {
	/** Set while the swipe-down gesture is on. */
	public static boolean mSwipeGestureOn;
	/** Set while the two-finger up/down gestures are on. */
	public static boolean sTwoFingersUpDownOn;

	public QuickAction mQuickAction;
	private final ArrayList<Long> mScreenOrder = new ArrayList<>();
	private final HashMap<Long, CellLayout> mWorkspaceScreens = new HashMap<>();
	/** Item views picked in edit mode, in the order they were picked. */
	public final ArrayList<View> mDragViews = new ArrayList<>();
	private Runnable mPendingSnapCallback;
	private View mHotseatPageIndicator;
	private final Runnable mCheckForLongPress = this::performLongClick;
	private float mLongPressDownX;
	private float mLongPressDownY;
	/** Where two fingers came down (their mean y), or -1 while fewer are down. */
	private float mTwoFingersDownY = -1;
	/** Where one finger came down while the swipe-down gesture is on, or -1. */
	private float mSwipeDownY = -1;

	public Workspace(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A press held still on empty space is the workspace's long click (overview mode, see
	 * Launcher); moving past the touch slop or lifting the finger first cancels it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && isLongClickable()) {
			mLongPressDownX = ev.getX();
			mLongPressDownY = ev.getY();
			postDelayed(mCheckForLongPress, ViewConfiguration.getLongPressTimeout());
		} else if (ev.getActionMasked() != MotionEvent.ACTION_MOVE
				|| Math.hypot(ev.getX() - mLongPressDownX, ev.getY() - mLongPressDownY)
						> ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			removeCallbacks(mCheckForLongPress);
		}
		return super.onTouchEvent(ev);
	}

	/** The home screen always has a page indicator: one is put above the dock if the layout has none. */
	@Override
	public void setPageIndicator() {
		super.setPageIndicator();
		if (mPageIndicator == null && getParent() instanceof android.widget.FrameLayout) {
			android.widget.FrameLayout parent = (android.widget.FrameLayout) getParent();
			PageIndicator indicator = new PageIndicator(getContext(), null);
			indicator.setId(com.model.s10.launcher.R.id.page_indicator);
			android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, DynamicGrid.pxFromDp(24, getResources().getDisplayMetrics()),
					android.view.Gravity.BOTTOM);
			lp.bottomMargin = getResources().getDimensionPixelSize(com.model.s10.launcher.R.dimen.hotseat_height);
			parent.addView(indicator, lp);
			super.setPageIndicator();
		}
	}

	@Override
	public void syncPages() {
		removeAllViews();
		mScreenOrder.clear();
		mWorkspaceScreens.clear();
		ArrayList<Long> screens;
		synchronized (LauncherModel.sBgDataModel) {
			screens = new ArrayList<>(LauncherModel.sBgDataModel.workspaceScreens);
		}
		if (screens.isEmpty()) {
			screens.add(0L);
		}
		for (Long screenId : screens) {
			insertNewWorkspaceScreen(screenId, getChildCount());
		}
	}

	/**
	 * Shows the model's desktop: one page per saved screen, with an icon for each shortcut and
	 * a folder icon for each folder placed on it, and the dock's items. Clicks go to the launcher.
	 */
	public void bindItems(Launcher launcher) {
		// Removing the pages clamps the current page: the page shown is put back once all are built.
		int page = mCurrentPage;
		syncPages();
		CellLayout dock = launcher.mHotseat.getLayout();
		dock.mShortcutsAndWidgets.removeAllViews();
		dock.setGridSize(dock.mCountX, dock.mCountY);
		ArrayList<ItemInfo> items;
		synchronized (LauncherModel.sBgDataModel) {
			items = new ArrayList<>(LauncherModel.sBgDataModel.workspaceItems);
		}
		for (ItemInfo item : items) {
			CellLayout layout;
			if (item.container == LauncherSettings$Favorites.CONTAINER_HOTSEAT) {
				layout = launcher.mHotseat.getLayout();
			} else if (item.container == LauncherSettings$Favorites.CONTAINER_DESKTOP) {
				layout = getScreenWithId(item.screenId);
				if (layout == null) {
					layout = insertNewWorkspaceScreen(item.screenId, getChildCount());
				}
			} else {
				continue;
			}
			View view;
			if (item instanceof FolderInfo) {
				FolderIcon folderIcon = new FolderIcon(getContext(), null);
				folderIcon.bind((FolderInfo) item, new Folder(getContext(), null));
				folderIcon.setOnClickListener(v -> launcher.openFolder(folderIcon));
				folderIcon.setOnLongClickListener(new FolderIconLongClickListener(this, folderIcon));
				view = folderIcon;
			} else if (item instanceof ShortcutInfo) {
				view = createShortcut(launcher, (ShortcutInfo) item);
			} else if (item.itemType == LauncherSettings$Favorites.ITEM_TYPE_APPWIDGET) {
				launcher.bindAppWidget((LauncherAppWidgetInfo) item);
				continue;
			} else if (item instanceof LauncherAppWidgetInfo) {
				view = LauncherWidgets.createView(launcher, (LauncherAppWidgetInfo) item);
			} else {
				continue;
			}
			if (view == null) {
				continue;
			}
			view.setTag(item);
			layout.addViewToCellLayout(view, -1, -1,
					new CellLayout.LayoutParams(item.cellX, item.cellY, item.spanX, item.spanY), true);
		}
		setCurrentPage(page);
		// Posted: of two binds in a row (an app added, then the apps updated) the tips go on the last one's pages.
		launcher.mHandler.post(launcher::showDesktopTips);
		// The new icons get the badge counts that came before them.
		launcher.showBadges();
	}

	/** An icon for a shortcut: a tap starts it, a long press drags it and shows its quick actions. */
	public BubbleTextView createShortcut(Launcher launcher, ShortcutInfo item) {
		BubbleTextView icon = new BubbleTextView(getContext());
		icon.applyFromShortcutInfo(item, LauncherAppState.getInstance(getContext()).getIconCache());
		icon.setOnClickListener(launcher);
		icon.setOnLongClickListener(new ShortcutQuickActionListener(launcher));
		return icon;
	}

	@Override
	public void syncPageItems(int page, boolean immediate) {
		CellLayout layout = (CellLayout) getPageAt(page);
		if (layout != null) {
			layout.requestLayout();
		}
	}

	public CellLayout insertNewWorkspaceScreen(long screenId, int insertIndex) {
		CellLayout newScreen = new CellLayout(getContext());
		mWorkspaceScreens.put(screenId, newScreen);
		mScreenOrder.add(insertIndex, screenId);
		PagedView.LayoutParams lp = new PagedView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// A page hidden with the overview's eye (LauncherPageHideClickListener) stays hidden.
		lp.disableVisible = com.model.s.launcher.setting.data.SettingData.getPrefIsScreenHide(getContext(), screenId);
		addView(newScreen, insertIndex, lp);
		if (lp.disableVisible && mPageIndicator != null) {
			mPageIndicator.updateVisible(insertIndex, false);
		}
		return newScreen;
	}

	public CellLayout getScreenWithId(long screenId) {
		return mWorkspaceScreens.get(screenId);
	}

	public long getScreenIdForPageIndex(int index) {
		if (index >= 0 && index < mScreenOrder.size()) {
			return mScreenOrder.get(index);
		}
		return -1;
	}

	public int getPageIndexForScreenId(long screenId) {
		return mScreenOrder.indexOf(screenId);
	}

	/** The page shown on Home; with the pages counted from 0. */
	public int getWorkspaceMDefaultPage(boolean reload) {
		int page = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("pref_default_page", 0);
		return Math.max(0, Math.min(page, getPageCount() - 1));
	}

	/** Adds an empty page before the last one (the special page kept at the end). */
	public void addEmptyScreenBeforeSpecialScreen() {
		long newId = 0;
		for (Long id : mScreenOrder) {
			newId = Math.max(newId, id + 1);
		}
		insertNewWorkspaceScreen(newId, Math.max(0, getPageCount() - 1));
		synchronized (LauncherModel.sBgDataModel) {
			LauncherModel.sBgDataModel.workspaceScreens.clear();
			LauncherModel.sBgDataModel.workspaceScreens.addAll(mScreenOrder);
		}
		android.content.ContentValues values = new android.content.ContentValues();
		values.put("_id", newId);
		values.put("screenRank", mScreenOrder.indexOf(newId));
		getContext().getContentResolver().insert(LauncherSettings$WorkspaceScreens.CONTENT_URI, values);
		android.content.ContentValues lastRank = new android.content.ContentValues();
		lastRank.put("screenRank", mScreenOrder.size() - 1);
		getContext().getContentResolver().update(LauncherSettings$WorkspaceScreens.CONTENT_URI, lastRank, "_id=?",
				new String[] { String.valueOf(mScreenOrder.get(mScreenOrder.size() - 1)) });
	}

	/** Draws the pages next to the current one into hardware layers, so a swipe starts smoothly. */
	public void buildPageHardwareLayers() {
		for (int i = Math.max(0, mCurrentPage - 1); i <= Math.min(getPageCount() - 1, mCurrentPage + 1); i++) {
			View page = getPageAt(i);
			page.setLayerType(LAYER_TYPE_HARDWARE, null);
			if (page.isAttachedToWindow()) {
				page.buildLayer();
			}
		}
	}

	/**
	 * Puts the items picked in edit mode (or the icon a drag dropped and the one it landed on) into a
	 * new folder at the first one's cell.
	 */
	public void createFolderWithDragviews() {
		ArrayList<ShortcutInfo> items = new ArrayList<>();
		for (View v : mDragViews) {
			if (v.getTag() instanceof ShortcutInfo) {
				items.add((ShortcutInfo) v.getTag());
			}
		}
		if (items.size() < 2) {
			return;
		}
		ShortcutInfo first = items.get(0);
		CellLayout layout = first.container == LauncherSettings$Favorites.CONTAINER_HOTSEAT
				? ((Launcher) getContext()).mHotseat.getLayout() : getScreenWithId(first.screenId);
		if (layout == null) {
			return;
		}
		for (View v : mDragViews) {
			if (v.getTag() instanceof ShortcutInfo && v.getParent() instanceof ViewGroup) {
				// Each picked view leaves its own page or the dock.
				((CellLayout) v.getParent().getParent()).removeViewInLayout(v, true);
			}
		}
		mDragViews.clear();
		FolderInfo folderInfo = new FolderInfo();
		folderInfo.title = "";
		LauncherModel.addItemToDatabase(getContext(), folderInfo, first.container, first.screenId, first.cellX, first.cellY);
		for (int i = 0; i < items.size(); i++) {
			ShortcutInfo item = items.get(i);
			item.rank = i;
			item.container = folderInfo.id;
			item.screenId = 0;
			item.cellX = i % 3;
			item.cellY = i / 3;
			synchronized (LauncherModel.sBgDataModel) {
				LauncherModel.sBgDataModel.workspaceItems.remove(item);
			}
			LauncherModel.updateItemInDatabase(getContext(), item);
			folderInfo.add(item);
		}
		FolderIcon folderIcon = new FolderIcon(getContext(), null);
		Folder folder = new Folder(getContext(), null);
		folderIcon.bind(folderInfo, folder);
		folderIcon.setOnClickListener((Launcher) getContext());
		folderIcon.setOnLongClickListener(new FolderIconLongClickListener(this, folderIcon));
		layout.addViewToCellLayout(folderIcon, -1, -1, new CellLayout.LayoutParams(folderInfo.cellX, folderInfo.cellY, 1, 1), true);
	}

	public FolderIcon getFolderIconForId(int folderId) {
		for (int i = 0; i < getPageCount(); i++) {
			CellLayout layout = (CellLayout) getPageAt(i);
			ShortcutAndWidgetContainer container = layout.mShortcutsAndWidgets;
			for (int j = 0; j < container.getChildCount(); j++) {
				View child = container.getChildAt(j);
				if (child instanceof FolderIcon && ((FolderIcon) child).mInfo != null
						&& ((FolderIcon) child).mInfo.id == folderId) {
					return (FolderIcon) child;
				}
			}
		}
		return null;
	}

	/**
	 * Two fingers swiped up a sixth of the page's height run the action set for that gesture
	 * (pref_guesture_two_fingers_up; 13 opens the hidden apps).
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// One finger swiped down a sixth of the page opens the notifications while that gesture is on.
		if (mSwipeGestureOn && ev.getPointerCount() == 1) {
			if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
				mSwipeDownY = ev.getY();
			} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mSwipeDownY >= 0
					&& ev.getY() - mSwipeDownY > getHeight() / 6f) {
				mSwipeDownY = -1;
				expandNotifications();
			}
		}
		if (ev.getPointerCount() != 2) {
			mTwoFingersDownY = -1;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
			mTwoFingersDownY = (ev.getY(0) + ev.getY(1)) / 2;
		} else if (mTwoFingersDownY >= 0 && mTwoFingersDownY - (ev.getY(0) + ev.getY(1)) / 2 > getHeight() / 6f) {
			mTwoFingersDownY = -1;
			String action = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("pref_guesture_two_fingers_up", "");
			if (com.model.s.launcher.util.UIUtil.switchGuestureStringToInt(action) == 13) {
				com.model.s.launcher.hide.HideAppsShowActivity.startActivity((Launcher) getContext(), 1001);
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/** Pulls down the system's notification shade (StatusBarManager's hidden expandNotificationsPanel). */
	private void expandNotifications() {
		try {
			Object statusBar = getContext().getSystemService("statusbar");
			statusBar.getClass().getMethod("expandNotificationsPanel").invoke(statusBar);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Runs op over every item view of every page and of the dock; with recurse, over the items in folders too. */
	public void mapOverItems(boolean recurse, ItemOperator op) {
		for (int i = 0; i <= getPageCount(); i++) {
			// The pass after the last page walks the dock.
			CellLayout layout = i < getPageCount() ? (CellLayout) getPageAt(i) : ((Launcher) getContext()).mHotseat.getLayout();
			ShortcutAndWidgetContainer container = layout.mShortcutsAndWidgets;
			for (int j = 0; j < container.getChildCount(); j++) {
				View child = container.getChildAt(j);
				if (recurse && child instanceof FolderIcon && ((FolderIcon) child).mInfo != null) {
					for (ShortcutInfo item : ((FolderIcon) child).mInfo.contents) {
						if (op.evaluate(item, null, child)) {
							return;
						}
					}
				}
				if (child.getTag() instanceof ItemInfo && op.evaluate((ItemInfo) child.getTag(), child, layout)) {
					return;
				}
			}
		}
	}

	/**
	 * Closes the gaps on every page: the 1x1 items move up and left, in reading order, into the
	 * first free cells; larger items stay where they are. New positions are saved.
	 */
	public void tidyByShakeLeftUp() {
		for (int page = 0; page < getPageCount(); page++) {
			CellLayout layout = (CellLayout) getPageAt(page);
			ShortcutAndWidgetContainer container = layout.mShortcutsAndWidgets;
			ArrayList<View> items = new ArrayList<>();
			boolean[][] taken = new boolean[layout.mCountX][layout.mCountY];
			for (int i = 0; i < container.getChildCount(); i++) {
				View child = container.getChildAt(i);
				if (!(child.getLayoutParams() instanceof CellLayout.LayoutParams)) {
					continue;
				}
				CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
				if (lp.cellHSpan == 1 && lp.cellVSpan == 1) {
					items.add(child);
				} else {
					for (int x = lp.cellX; x < Math.min(layout.mCountX, lp.cellX + lp.cellHSpan); x++) {
						for (int y = lp.cellY; y < Math.min(layout.mCountY, lp.cellY + lp.cellVSpan); y++) {
							taken[x][y] = true;
						}
					}
				}
			}
			java.util.Collections.sort(items, (a, b) -> {
				CellLayout.LayoutParams la = (CellLayout.LayoutParams) a.getLayoutParams();
				CellLayout.LayoutParams lb = (CellLayout.LayoutParams) b.getLayoutParams();
				return la.cellY != lb.cellY ? Integer.compare(la.cellY, lb.cellY) : Integer.compare(la.cellX, lb.cellX);
			});
			int cell = 0;
			for (View item : items) {
				while (cell < layout.mCountX * layout.mCountY && taken[cell % layout.mCountX][cell / layout.mCountX]) {
					cell++;
				}
				if (cell >= layout.mCountX * layout.mCountY) {
					break;
				}
				int x = cell % layout.mCountX;
				int y = cell / layout.mCountX;
				taken[x][y] = true;
				layout.animateChildToPosition(item, x, y, 230, 0, true, true);
				if (item.getTag() instanceof ItemInfo) {
					ItemInfo info = (ItemInfo) item.getTag();
					info.cellX = x;
					info.cellY = y;
					LauncherModel.updateItemInDatabase(getContext(), info);
				}
			}
		}
	}

	public void setHotseatPageIndicator(View indicator) {
		mHotseatPageIndicator = indicator;
	}

	public void setHotseatPageIndicatorAlpha(float alpha) {
		if (mHotseatPageIndicator != null) {
			mHotseatPageIndicator.setAlpha(alpha);
		}
		if (mPageIndicator != null) {
			mPageIndicator.setAlpha(alpha);
		}
	}

	public void setWorkspaceScale(float scale) {
		setScaleX(scale);
		setScaleY(scale);
	}

	/**
	 * On the desktop (not zoomed out to the overview) a page hidden with the overview's eye is
	 * skipped: the snap goes on past it, or stays on the current page when no shown page is left.
	 */
	@Override
	public void snapToPage(int whichPage, int duration) {
		int step = whichPage < mCurrentPage ? -1 : 1;
		while (getScaleX() == 1f && whichPage >= 0 && whichPage < getPageCount()
				&& ((PagedView.LayoutParams) getPageAt(whichPage).getLayoutParams()).disableVisible) {
			whichPage += step;
		}
		super.snapToPage(whichPage >= 0 && whichPage < getPageCount() ? whichPage : mCurrentPage, duration);
	}

	/** Leaves the zoomed-out overview: back to full size, on page snapPage when it is 0 or more. */
	public void exitOverviewMode(int snapPage, boolean animated) {
		if (animated) {
			animate().scaleX(1f).scaleY(1f).setDuration(250L).withEndAction(() -> exitOverviewMode(snapPage, false)).start();
			return;
		} else {
			setWorkspaceScale(1f);
		}
		if (snapPage >= 0) {
			snapToPage(snapPage);
		}
	}

	public void setWorkspaceYTranslationAndAlpha(float translationY, float alpha) {
		setTranslationY(translationY);
		setAlpha(alpha);
	}

	/** Snaps to the page of a screen id and runs the callback once the page is reached. */
	public void snapToScreenId(long screenId, Runnable onComplete) {
		int page = getPageIndexForScreenId(screenId);
		if (page < 0) {
			return;
		}
		if (page == mCurrentPage && mScroller.isFinished()) {
			if (onComplete != null) {
				onComplete.run();
			}
			return;
		}
		mPendingSnapCallback = onComplete;
		snapToPage(page);
	}

	@Override
	protected void onPageSwitched(int oldPage, int newPage) {
		super.onPageSwitched(oldPage, newPage);
		if (mPendingSnapCallback != null) {
			Runnable callback = mPendingSnapCallback;
			mPendingSnapCallback = null;
			callback.run();
		}
	}
}

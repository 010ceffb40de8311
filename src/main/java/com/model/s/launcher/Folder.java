/*
 * Shows a folder as a vertical layout: a header with the title, an add button, a colour button and
 * a drop-down of three actions, above a CellLayout of item views. bind stores the FolderInfo, and
 * rearrangeItems rebuilds the grid from the items' ranks. Drag handling shares one pending alarm
 * on the main-thread handler, so a new reorderTo or onDragExit cancels the one before it. The open
 * and close animations are run by listener classes that read the start scale, translation and
 * preview values through the static accessors and set mState through setAnimationState.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s.launcher.widget.SimpleSpinner;
import com.model.s10.launcher.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * An open folder: its title, a drop-down of folder actions and a grid of its apps. It grows out
 * of its folder icon when opened (FolderAndWorkspaceUpdateListener, FolderAnimatorListener) and shrinks back into it when closed
 * (FolderAndReorderHintUpdateListener, FolderAndIndicatorAnimatorListener). Animation state: 0 closed, 1 animating, 2 open.
 */
public class Folder extends LinearLayout {
	public static boolean IS_IOS_FOLDER = Utilities.IS_IOS_LAUNCHER;
	public static boolean IS_S10_FOLDER = Utilities.IS_S10_LAUNCHER;
	/**
	 * True for either the S10 or the S20 launcher, while IS_S10_FOLDER covers only S10.
	 */
	public static boolean USE_S10_FOLDER = Utilities.IS_S10_LAUNCHER || Utilities.IS_S20_LAUNCHER;

	/**
	 * Milliseconds, used as the duration of both the opening and the closing animator.
	 */
	private static final int OPEN_DURATION = 300;
	/**
	 * Milliseconds a reorderTo waits before its alarm runs. A newer reorderTo or onDragExit in
	 * that window replaces the alarm.
	 */
	private static final int REORDER_DELAY = 250;
	private static final int ON_EXIT_CLOSE_DELAY = 400;

	public Launcher mLauncher;
	public FolderInfo mInfo;
	public FolderIcon mFolderIcon;
	public CellLayout mContent;
	/** Set when the folder pages its items; null when all items fit one CellLayout. */
	public FolderPagedView mFolderPagedView;
	public boolean isOSAppLibraryFolder;
	public Folder$updateAppLibraryFolderListener updateAppLibraryFolderListener;
	/**
	 * Ranks are row-major indexes, cellY × mCountX + cellX. For example, cell (1, 2) in a 3-column
	 * grid has rank 7.
	 */
	public int mEmptyCellRank;
	public int mTargetRank;
	public boolean mItemsInvalidated;

	private final TextView mFolderName;
	private final SimpleSpinner mDropDownList;
	private final View mBackgroundView;
	/**
	 * A cache that is rebuilt only when mItemsInvalidated is set.
	 */
	private final ArrayList<View> mItemsInReadingOrder = new ArrayList<>();
	private final int[] mEmptyCell = new int[2];
	private final int[] mTargetCell = new int[2];
	/**
	 * Bound to the main looper, so alarms always run on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final TimeInterpolator mScaleInterpolator = new DecelerateInterpolator(2f);
	private final TimeInterpolator mAlphaInterpolator = new AccelerateInterpolator();
	/**
	 * Starts at 0, the closed state, until an animation listener changes it.
	 */
	private int mState;
	private Runnable mOpenCallback;
	private View mPreviewView;
	/**
	 * The folder grows from a fifth of its size. With interpolation i, its scale is 0.2 × (1 − i)
	 * + i.
	 */
	private float mStartScaleX = 0.2f;
	private float mStartScaleY = 0.2f;
	/**
	 * Offset from the folder's centre to the icon's centre, filled in by animateOpen.
	 */
	private float mStartTransX;
	private float mStartTransY;
	/**
	 * Only these initial values are used. With scale 1 and translation 0, the animation formulas
	 * keep the preview at scale 1 and offset 0 while it fades.
	 */
	private float mPreviewScaleX = 1f;
	private float mPreviewScaleY = 1f;
	private float mPreviewTransX;
	private float mPreviewTransY;
	/**
	 * Holds the one alarm that may be pending at a time, so setAlarm can cancel it.
	 */
	private Runnable mPendingAlarm;
	/** Applies the colours picked with the colour button or the drop-down (held here: prefs keep listeners weakly). */
	private final SharedPreferences.OnSharedPreferenceChangeListener mColorListener = (prefs, key) -> applyColors();

	public Folder(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		if (context instanceof Launcher) {
			mLauncher = (Launcher) context;
		}
		// The folder itself serves as the background view, so its background colour is the one
		// applyColors sets.
		mBackgroundView = this;
		mFolderName = new TextView(context);
		mFolderName.setGravity(Gravity.CENTER);
		mFolderName.setTextSize(20);
		mFolderName.setTextColor(0xFFFFFFFF);
		LinearLayout header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER_VERTICAL);
		header.addView(mFolderName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		ImageView addButton = new ImageView(context);
		addButton.setImageResource(android.R.drawable.ic_input_add);
		addButton.setContentDescription(context.getString(R.string.folder_add_apps));
		addButton.setOnClickListener(new FolderClickListener(this, 0));
		header.addView(addButton);
		ImageView colorButton = new ImageView(context);
		colorButton.setImageResource(android.R.drawable.ic_menu_edit);
		colorButton.setContentDescription(context.getString(R.string.folder_background_color));
		colorButton.setOnClickListener(new FolderOptionClickListener(this, 0));
		header.addView(colorButton);
		mDropDownList = new SimpleSpinner(context, null);
		mDropDownList.setOnDropDownListener(new FolderSettingsListener(this, 0));
		mDropDownList.addItem(0, context.getString(R.string.folder_add_apps));
		mDropDownList.addItem(1, context.getString(R.string.folder_sort_apps));
		mDropDownList.addItem(2, context.getString(R.string.folder_background_color));
		header.addView(mDropDownList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mContent = new CellLayout(context);
		mContent.setGridSize(3, 3);
		// A height of 0 with weight 1 gives the grid all the height that the header leaves.
		addView(mContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		// The lambda ignores the key, so a change to any default preference reapplies all the
		// colours.
		PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(mColorListener);
	}

	/** The folder's background, its labels and its icon's plate take the colours saved in SettingData. */
	void applyColors() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		// With no saved value, the background is 0, which is fully transparent.
		setBackgroundColor(prefs.getInt("pref_folder_background_color", 0));
		int label = prefs.getInt("pref_folder_icon_label_color", 0xFFFFFFFF);
		mFolderName.setTextColor(label);
		// Only TextView children are recoloured; other children keep their colours.
		for (int i = 0; i < mContent.mShortcutsAndWidgets.getChildCount(); i++) {
			View child = mContent.mShortcutsAndWidgets.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTextColor(label);
			}
		}
		// The cast requires the preview's background drawable to be a GradientDrawable.
		if (mFolderIcon != null) {
			((GradientDrawable) mFolderIcon.getPreviewBackground().getBackground())
					.setColor(prefs.getInt("pref_folder_preview_background_color", 0x66FFFFFF));
		}
	}

	/**
	 * The close listener sets 1 when the animation starts and 0 when it ends, after finishClose.
	 */
	public static void setAnimationState(Folder folder, int state) {
		folder.mState = state;
	}

	public boolean isOpen() {
		// A folder that is still animating (state 1) does not count as open.
		return mState == 2;
	}

	public static Runnable getOpenCallback(Folder folder) {
		return folder.mOpenCallback;
	}

	public void setOpenCallback(Runnable callback) {
		mOpenCallback = callback;
	}

	public static View getBackgroundView(Folder folder) {
		return folder.mBackgroundView;
	}

	public static SimpleSpinner getDropDownList(Folder folder) {
		return folder.mDropDownList;
	}

	public static int[] getEmptyCell(Folder folder) {
		return folder.mEmptyCell;
	}

	public static int[] getTargetCell(Folder folder) {
		return folder.mTargetCell;
	}

	public static TimeInterpolator getScaleInterpolator(Folder folder) {
		return folder.mScaleInterpolator;
	}

	public static TimeInterpolator getAlphaInterpolator(Folder folder) {
		return folder.mAlphaInterpolator;
	}

	public static float getStartScaleX(Folder folder) {
		return folder.mStartScaleX;
	}

	public static float getStartScaleY(Folder folder) {
		return folder.mStartScaleY;
	}

	public static float getStartTransX(Folder folder) {
		return folder.mStartTransX;
	}

	public static float getStartTransY(Folder folder) {
		return folder.mStartTransY;
	}

	/** The folder icon's preview, which is scaled up with the folder as it opens. */
	public static View getPreviewView(Folder folder) {
		return folder.mPreviewView;
	}

	public static float getPreviewScaleX(Folder folder) {
		return folder.mPreviewScaleX;
	}

	public static float getPreviewScaleY(Folder folder) {
		return folder.mPreviewScaleY;
	}

	public static float getPreviewTransX(Folder folder) {
		return folder.mPreviewTransX;
	}

	public static float getPreviewTransY(Folder folder) {
		return folder.mPreviewTransY;
	}

	/** Shows the folder's items, in rank order. */
	public void bind(FolderInfo info) {
		mInfo = info;
		mFolderName.setText(info.title);
		mItemsInvalidated = true;
		rearrangeItems(this);
		// Runs after rearrangeItems, so the newly built item views are recoloured too.
		applyColors();
	}

	private View createItemView(final ShortcutInfo item) {
		TextView view = new TextView(getContext());
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		// Takes the title's current colour, so it matches the label colour that applyColors last
		// set.
		view.setTextColor(mFolderName.getCurrentTextColor());
		view.setMaxLines(1);
		view.setText(item.title);
		if (item.mIcon != null) {
			view.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), item.mIcon), null, null);
		}
		view.setTag(item);
		// The long click counts as handled exactly when startDrag returns true.
		view.setOnLongClickListener(v -> mLauncher.getDragController().startDrag(v));
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = item.getIntent();
				if (intent != null) {
					// The stored intent is copied before FLAG_ACTIVITY_NEW_TASK is added, so the
					// item's own intent stays unchanged.
					getContext().startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
			}
		});
		return view;
	}

	/** The item views, row by row. */
	public ArrayList<View> getItemsInReadingOrder() {
		// Callers must set mItemsInvalidated after changing the grid; otherwise the stale list is
		// returned.
		if (mItemsInvalidated) {
			mItemsInReadingOrder.clear();
			// Rows are the outer loop, so a 3-column grid yields (0,0), (1,0), (2,0), (0,1) and so
			// on. Empty cells are skipped.
			for (int y = 0; y < mContent.mCountY; y++) {
				for (int x = 0; x < mContent.mCountX; x++) {
					View v = mContent.mShortcutsAndWidgets.getChildAt(x, y);
					if (v != null) {
						mItemsInReadingOrder.add(v);
					}
				}
			}
			mItemsInvalidated = false;
		}
		return mItemsInReadingOrder;
	}

	/** Sorts the folder's shortcuts by title and gives them new ranks in that order. */
	public static void sortContents(Folder folder, ArrayList<ShortcutInfo> contents) {
		// A locale-aware Collator orders titles by the locale's rules rather than by character
		// codes.
		final Collator collator = Collator.getInstance();
		Collections.sort(contents, new Comparator<ShortcutInfo>() {
			@Override
			public int compare(ShortcutInfo a, ShortcutInfo b) {
				// Null titles compare as empty strings, so they sort before titled items.
				return collator.compare(a.title == null ? "" : a.title.toString(), b.title == null ? "" : b.title.toString());
			}
		});
		// Ranks are rewritten as 0 through n − 1 in the sorted order.
		for (int i = 0; i < contents.size(); i++) {
			contents.get(i).rank = i;
		}
	}

	/** Lays the items out again, in rank order, filling the grid row by row. */
	public static void rearrangeItems(Folder folder) {
		if (folder.mInfo == null) {
			return;
		}
		// Sorts a copy, so the order of mInfo.contents itself is untouched.
		ArrayList<ShortcutInfo> items = new ArrayList<>(folder.mInfo.contents);
		// Collections.sort is stable, so items with equal ranks keep their order in contents.
		Collections.sort(items, new Comparator<ShortcutInfo>() {
			@Override
			public int compare(ShortcutInfo a, ShortcutInfo b) {
				return Integer.compare(a.rank, b.rank);
			}
		});
		CellLayout content = folder.mContent;
		// There are at least 3 columns, or ceil(√n) columns for more items. With 17 items, √17 ≈
		// 4.12 gives 5 columns, and (17 + 4) / 5 = 4 rows. With 2 items the grid stays 3 × 3.
		int countX = Math.max(3, (int) Math.ceil(Math.sqrt(items.size())));
		int countY = Math.max(3, (items.size() + countX - 1) / countX);
		// The old views are removed before the grid is resized and refilled.
		content.mShortcutsAndWidgets.removeAllViews();
		content.setGridSize(countX, countY);
		for (int rank = 0; rank < items.size(); rank++) {
			ShortcutInfo item = items.get(rank);
			// Ranks are renumbered without gaps. With 4 columns, rank 7 lands on cell (3, 1).
			item.rank = rank;
			item.cellX = rank % countX;
			item.cellY = rank / countX;
			content.addViewToCellLayout(folder.createItemView(item), -1, -1,
					new CellLayout.LayoutParams(item.cellX, item.cellY, 1, 1), true);
		}
		// The new views make the reading-order cache stale.
		folder.mItemsInvalidated = true;
	}

	/** Saves each item's cell and rank. */
	public static void updateItemPositions(Folder folder) {
		if (folder.mInfo == null) {
			return;
		}
		for (ShortcutInfo item : folder.mInfo.contents) {
			// Each item is tied to this folder's id before it is written to the database.
			item.container = folder.mInfo.id;
			LauncherModel.updateItemInDatabase(folder.getContext(), item);
		}
		// Clearing the flag keeps finishClose from saving the same positions again.
		folder.mContent.setItemPlacementDirty(false);
	}

	private void setAlarm(Runnable alarm, long delay) {
		// Cancels the earlier alarm, so only the newest reorder or exit alarm runs.
		if (mPendingAlarm != null) {
			mHandler.removeCallbacks(mPendingAlarm);
		}
		mPendingAlarm = alarm;
		mHandler.postDelayed(alarm, delay);
	}

	/** A drag picked up the item in (cellX, cellY): that cell is the empty one a reorder fills. */
	public void onDragStart(int cellX, int cellY) {
		mEmptyCell[0] = cellX;
		mEmptyCell[1] = cellY;
		// For example, cell (2, 1) in a 3-column grid has rank 5.
		mEmptyCellRank = cellY * mContent.mCountX + cellX;
		// The target equals the empty cell until reorderTo moves it.
		mTargetRank = mEmptyCellRank;
	}

	/** Starts the live reorder: the items between the empty cell and the target cell move up. */
	public void reorderTo(int targetX, int targetY) {
		mTargetCell[0] = targetX;
		mTargetCell[1] = targetY;
		// The rank uses the same row-major formula as mEmptyCellRank.
		mTargetRank = targetY * mContent.mCountX + targetX;
		final ReorderAndDropDownCallbacks listener = new ReorderAndDropDownCallbacks(this, 0);
		setAlarm(new Runnable() {
			@Override
			public void run() {
				listener.onAlarm();
			}
		}, REORDER_DELAY);
	}

	/** A drag left the folder: it closes a moment later unless the drag comes back. */
	public void onDragExit() {
		// FolderAndDrawerCallbacks.onAlarm calls completeDragExit on this folder.
		final FolderAndDrawerCallbacks listener = new FolderAndDrawerCallbacks(this);
		setAlarm(new Runnable() {
			@Override
			public void run() {
				listener.onAlarm();
			}
		}, ON_EXIT_CLOSE_DELAY);
	}

	public void completeDragExit() {
		if (mLauncher != null) {
			new DragExitAndBindRunnable(mLauncher, 0).run();
		}
		mContent.revertState();
	}

	/** Grows the folder out of its icon. */
	public void animateOpen() {
		if (mFolderIcon != null) {
			// Uses centres and getX, which includes translation. An icon centred at x 100 under a
			// folder centred at 300 gives −200, so the folder starts 200 px to the left.
			mStartTransX = mFolderIcon.getX() + mFolderIcon.getWidth() / 2f - (getX() + getWidth() / 2f);
			mStartTransY = mFolderIcon.getY() + mFolderIcon.getHeight() / 2f - (getY() + getHeight() / 2f);
			mPreviewView = mFolderIcon;
		}
		// The close listener resets the layer when the closing animation ends.
		setLayerType(LAYER_TYPE_HARDWARE, null);
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(OPEN_DURATION);
		animator.addUpdateListener(new FolderAndWorkspaceUpdateListener(this, 0));
		animator.addListener(new FolderAnimatorListener(0, this, mLauncher));
		animator.start();
	}

	/** Shrinks the folder back into its icon; finishClose runs at the end. */
	public void animateClosed() {
		setLayerType(LAYER_TYPE_HARDWARE, null);
		// Runs from 1 to 0, so the shared scale and translation blend plays in reverse, and alpha
		// follows the value.
		ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
		animator.setDuration(OPEN_DURATION);
		animator.addUpdateListener(new FolderAndReorderHintUpdateListener(this, 0));
		// The false flag tells the end handler that a hardware layer was used and has to be reset.
		animator.addListener(new FolderAndIndicatorAnimatorListener(this, false, 0));
		animator.start();
	}

	/** Takes the closed folder off the screen and shows its icon again. */
	public static void finishClose(Folder folder) {
		if (folder.getParent() instanceof ViewGroup) {
			((ViewGroup) folder.getParent()).removeView(folder);
		}
		if (folder.mFolderIcon != null) {
			folder.mFolderIcon.setVisibility(View.VISIBLE);
		}
		// Positions are saved only when the grid reports that items were moved.
		if (folder.mContent.isItemPlacementDirty()) {
			updateItemPositions(folder);
		}
		folder.clearFocus();
	}
}

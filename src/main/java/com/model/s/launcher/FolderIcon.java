package com.model.s.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A folder on the workspace: a rounded plate with a preview of the first items, and the folder
 * name under it. Tapping it opens its Folder; it can also expand in place into a
 * FolderExpandLayout (mode 0 small, 1 large).
 */
public class FolderIcon extends FrameLayout {
	/** Padding between the preview plate and the items drawn on it, in pixels. */
	public static int mPreviewBackgroundPadding = 8;

	public FolderInfo mInfo;
	public Folder mFolder;
	private final TextView mFolderName;
	private final View mPreviewBackground;
	private FolderPreviewStyleProvider mPreviewStyleProvider;
	private FolderExpandLayout mExpandLayout;

	public FolderIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		mPreviewBackgroundPadding = DynamicGrid.pxFromDp(4, getResources().getDisplayMetrics());
		mPreviewBackground = new View(context);
		GradientDrawable plate = new GradientDrawable();
		plate.setCornerRadius(DynamicGrid.pxFromDp(12, getResources().getDisplayMetrics()));
		plate.setColor(0x66FFFFFF);
		mPreviewBackground.setBackground(plate);
		int size = DynamicGrid.pxFromDp(56, getResources().getDisplayMetrics());
		addView(mPreviewBackground, new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
		mFolderName = new TextView(context);
		mFolderName.setTextColor(0xFFFFFFFF);
		mFolderName.setGravity(Gravity.CENTER_HORIZONTAL);
		mFolderName.setMaxLines(1);
		LayoutParams nameParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM);
		addView(mFolderName, nameParams);
		setPreviewStyle(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_preview_style", "grid2"));
	}

	/** "grid3" draws 3x3 items, "stack" a stack of three, anything else 2x2. */
	public void setPreviewStyle(String style) {
		if ("grid3".equals(style)) {
			mPreviewStyleProvider = new FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider(this);
		} else if ("stack".equals(style)) {
			mPreviewStyleProvider = new FolderPreviewStyleProvider$FolderPreviewStyleStackProvider(this);
		} else {
			mPreviewStyleProvider = new FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider(this);
		}
		invalidate();
	}

	public void bind(FolderInfo info, Folder folder) {
		mInfo = info;
		mFolder = folder;
		mFolderName.setText(info.title);
		setTag(info);
		folder.mFolderIcon = this;
		folder.bind(info);
		invalidate();
	}

	/** The plate the preview is drawn on. */
	View getPreviewBackground() {
		return mPreviewBackground;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mInfo != null && mPreviewStyleProvider != null) {
			int save = canvas.save();
			canvas.translate(mPreviewBackground.getLeft(), mPreviewBackground.getTop());
			canvas.clipRect(0, 0, mPreviewBackground.getWidth(), mPreviewBackground.getHeight());
			mPreviewStyleProvider.drawPreview(canvas, mPreviewBackground.getWidth(), mPreviewBackground.getHeight(),
					mInfo.contents, new Paint(Paint.FILTER_BITMAP_FLAG));
			canvas.restoreToCount(save);
		}
	}

	public FolderExpandLayout getExpandLayout() {
		return mExpandLayout;
	}

	/** Shows the folder's items in place of the icon: mode 0 small (2x2), mode 1 large (3x3). */
	public void expandFolder(int mode) {
		if (mInfo == null || !(getParent() instanceof ViewGroup)) {
			return;
		}
		ViewGroup parent = (ViewGroup) getParent();
		if (mExpandLayout == null) {
			mExpandLayout = new FolderExpandLayout(getContext(), null);
		}
		mExpandLayout.bind(this, mode);
		if (mExpandLayout.getParent() == null) {
			ViewGroup.LayoutParams lp = getLayoutParams();
			if (lp instanceof CellLayout.LayoutParams) {
				CellLayout.LayoutParams cellLp = (CellLayout.LayoutParams) lp;
				int span = mode == 0 ? 2 : 3;
				lp = new CellLayout.LayoutParams(cellLp.cellX, cellLp.cellY, span, span);
			}
			parent.addView(mExpandLayout, lp);
		} else if (getLayoutParams() instanceof CellLayout.LayoutParams) {
			CellLayout.LayoutParams cellLp = (CellLayout.LayoutParams) getLayoutParams();
			int span = mode == 0 ? 2 : 3;
			mExpandLayout.setLayoutParams(new CellLayout.LayoutParams(cellLp.cellX, cellLp.cellY, span, span));
		}
		setVisibility(View.INVISIBLE);
		mInfo.spanX = mInfo.spanY = mode == 0 ? 2 : 3;
	}

	/** Called after the workspace snapped to the folder's page: the folder opens. */
	public static void onScreenSnapped(CellLayout cellLayout, FolderIcon folderIcon, FolderInfo folderInfo,
			Workspace workspace, int[] position) {
		Launcher launcher = (Launcher) folderIcon.getContext();
		launcher.openFolder(folderIcon);
	}

	/** As onScreenSnapped, but the folder's items are first laid out again in rank order. */
	public static void onScreenSnappedAlt(CellLayout cellLayout, FolderIcon folderIcon, FolderInfo folderInfo,
			Workspace workspace, int[] position) {
		if (folderIcon.mFolder != null) {
			Folder.rearrangeItems(folderIcon.mFolder);
		}
		onScreenSnapped(cellLayout, folderIcon, folderInfo, workspace, position);
	}
}

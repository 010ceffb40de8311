package com.model.s.launcher;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cool.launcher.folder.FolderExpandBgBean;
import com.google.gson.Gson;
import com.model.s.launcher.folder.FolderSuperConfigActivity;
import com.model.s.launcher.folder.FolderSuperLayout;
import com.model.s10.launcher.R;

import app.launcher.ui.FolderBgClickListener;
import prefs.PrefsHelper;

/**
 * A folder expanded in place on the workspace: its first items are shown as tappable icons on a
 * plate (2x2 in mode 0, 3x3 in mode 1), with the folder name under them. Tapping the plate outside
 * the icons opens the whole folder.
 */
public class FolderExpandLayout extends LinearLayout {
	private final GridLayout mGrid;
	private final FolderSuperLayout mSuperLayout;
	private final TextView mTitle;
	private final GradientDrawable mPlate = new GradientDrawable();
	private FolderIcon mFolderIcon;
	private FolderExpandBgBean mBgBean;
	/** The plate colours offered for an expanded folder. */
	static final int[] BG_COLORS = {0x66FFFFFF, 0x99000000, 0xCC2196F3, 0xCC4CAF50, 0xCCFF9800, 0xCCE91E63};

	public FolderExpandLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mPlate.setCornerRadius(DynamicGrid.pxFromDp(16, getResources().getDisplayMetrics()));
		mPlate.setColor(0x66FFFFFF);
		// The plate is a FolderSuperLayout, so that the folder layout screen can resize its grid
		// and put a downloaded background on it.
		mSuperLayout = new FolderSuperLayout(context);
		mGrid = mSuperLayout.getGrid();
		mSuperLayout.setBackground(mPlate);
		addView(mSuperLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		mTitle = new TextView(context);
		mTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		mTitle.setTextColor(0xFFFFFFFF);
		addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void bind(FolderIcon folderIcon, int mode) {
		mFolderIcon = folderIcon;
		int columns = mode == 0 ? 2 : 3;
		mGrid.removeAllViews();
		mGrid.setColumnCount(columns);
		mTitle.setText(folderIcon.mInfo.title);
		mGrid.setOnClickListener(v -> handleFolderIconClick(FolderExpandLayout.this, folderIcon));
		mGrid.setOnLongClickListener(v -> showBgDialog(folderIcon));
		String saved = PrefsHelper.getInstance(getContext()).getString("folder_expand_pref", "folder_bg_" + folderIcon.mInfo.id, null);
		if (saved != null) {
			setFolderBg(new Gson().fromJson(saved, FolderExpandBgBean.class));
		}
		int size = DynamicGrid.pxFromDp(48, getResources().getDisplayMetrics());
		int count = Math.min(folderIcon.mInfo.contents.size(), columns * columns);
		for (int i = 0; i < count; i++) {
			final ShortcutInfo item = folderIcon.mInfo.contents.get(i);
			ImageView icon = new ImageView(getContext());
			if (item.mIcon != null) {
				icon.setImageDrawable(new BitmapDrawable(getResources(), item.mIcon));
			}
			icon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item.getIntent() != null) {
						getContext().startActivity(item.getIntent());
					}
				}
			});
			GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
			lp.width = size;
			lp.height = size;
			mGrid.addView(icon, lp);
		}
	}

	/** Uses the chosen background for the plate. */
	public void setFolderBg(FolderExpandBgBean bean) {
		mBgBean = bean;
		mPlate.setColor(bean.getColor());
		mSuperLayout.setBackground(mPlate);
		mGrid.invalidate();
	}

	/**
	 * A long press on the plate offers the backgrounds; a pick is saved and shown
	 * (FolderBgClickListener). Its neutral button opens the folder layout screen.
	 */
	boolean showBgDialog(FolderIcon folderIcon) {
		GridLayout choices = new GridLayout(getContext());
		choices.setColumnCount(BG_COLORS.length);
		AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(choices)
				.setNeutralButton(R.string.folder_super_config_title,
						(d, which) -> FolderSuperConfigActivity.start(getContext(), mSuperLayout))
				.create();
		int size = DynamicGrid.pxFromDp(40, getResources().getDisplayMetrics());
		for (int color : BG_COLORS) {
			View swatch = new View(getContext());
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new FolderBgClickListener(getContext(), folderIcon, new FolderExpandBgBean(color), dialog));
			choices.addView(swatch, new LayoutParams(size, size));
		}
		dialog.show();
		return true;
	}

	/** A tap on the plate opens the folder the layout shows. */
	public static void handleFolderIconClick(FolderExpandLayout layout, FolderIcon folderIcon) {
		if (folderIcon.getContext() instanceof Launcher) {
			((Launcher) folderIcon.getContext()).openFolder(folderIcon);
		}
	}
}

package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The dock at the foot of the home screen: one row of cells. */
public class Hotseat extends FrameLayout {
	public Context mLauncher;
	private final CellLayout mContent;

	public Hotseat(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLauncher = context;
		mContent = new CellLayout(context);
		// The columns and side margin (dp) the settings chose; read when the launcher is built.
		android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
		mContent.setGridSize(Integer.parseInt(prefs.getString("pref_dock_columns", "5")), 1);
		int margin = DynamicGrid.pxFromDp(Integer.parseInt(prefs.getString("pref_dock_width_margin", "0")),
				getResources().getDisplayMetrics());
		setPadding(margin, getPaddingTop(), margin, getPaddingBottom());
		addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public CellLayout getLayout() {
		return mContent;
	}
}

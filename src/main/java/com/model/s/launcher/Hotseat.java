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
		mContent.setGridSize(5, 1);
		addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public CellLayout getLayout() {
		return mContent;
	}
}

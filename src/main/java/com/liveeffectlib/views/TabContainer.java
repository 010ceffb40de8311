package com.liveeffectlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Horizontal row that holds the tabs of the wallpaper library's search screen.
 */
public class TabContainer extends LinearLayout {
	public TabContainer(Context context) {
		this(context, null);
	}

	public TabContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}
}

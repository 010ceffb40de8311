package com.model.s.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The menu layer of a SlidingMenu, drawn under CustomViewAbove. mode is LEFT (0), RIGHT (1) or
 * LEFT_RIGHT (2), the side the menu opens from.
 */
public class CustomViewBehind extends FrameLayout {
	public View content;
	public int mode = SlidingMenu.LEFT;

	public CustomViewBehind(Context context) {
		super(context);
	}

	/** Replaces the menu view. */
	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}

package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Empty space at the foot of the drawer that keeps its content clear of the navigation bar. */
public class DrawerInsetView extends View {
	public DrawerInsetView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets the height of the space, in pixels. */
	public void setInsert(int height) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp != null) {
			lp.height = height;
			setLayoutParams(lp);
		}
	}
}

package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The home screen's pages of icons and widgets. */
public class Workspace extends FrameLayout {
	public Workspace(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

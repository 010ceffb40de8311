package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The dock at the foot of the home screen. */
public class Hotseat extends FrameLayout {
	public Hotseat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

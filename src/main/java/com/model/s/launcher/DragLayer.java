package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The launcher's root view: it holds the Workspace, the Hotseat and what is dragged over them. */
public class DragLayer extends FrameLayout {
	public DragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

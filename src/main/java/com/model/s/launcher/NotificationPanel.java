package com.model.s.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** The status-bar clone on the desktop: a row of copies of the current notification icons. */
public class NotificationPanel extends LinearLayout {
	public NotificationPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void addNotificationCloneBitmap(Bitmap bitmap) {
		ImageView icon = new ImageView(getContext());
		icon.setImageBitmap(bitmap);
		int size = Utilities.pxFromDp(16, getResources().getDisplayMetrics());
		addView(icon, new LayoutParams(size, size));
	}

	/** Removes the icon at the given position. */
	public void removeNotificationCloneBitmap(int index) {
		if (index >= 0 && index < getChildCount()) {
			removeViewAt(index);
		}
	}
}

package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;

/** An app icon on a page of the app drawer. */
public class PagedViewIcon extends BubbleTextView {
	public PagedViewIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the app's icon and title, and tags this view with it. */
	public void applyFromApplicationInfo(AppInfo info) {
		setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(info.iconBitmap), null, null);
		setText(info.title);
		setTag(info);
	}
}

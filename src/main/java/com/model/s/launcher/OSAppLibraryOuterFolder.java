/*
 * A two-column grid of three fixed 56dp ImageViews. It refreshes them whenever its folder reports
 * its items in reading order. Each of the first three items whose tag is a ShortcutInfo with an
 * icon fills the matching cell, and a tap starts that item's intent. A cell with no such item is
 * cleared and made invisible.
 */
package com.model.s.launcher;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * A category tile of the app library: the first three apps of its folder as large icons, the
 * fourth cell as the folder's preview. It is told when the folder's items change order.
 */
public class OSAppLibraryOuterFolder extends GridLayout implements Folder$updateAppLibraryFolderListener {
	private static final int SHOWN_APPS = 3;
	private final ImageView[] mIcons = new ImageView[SHOWN_APPS];

	public OSAppLibraryOuterFolder(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Two columns, so the three icons fill the first row and the first cell of the second row.
		setColumnCount(2);
		int size = DynamicGrid.pxFromDp(56, getResources().getDisplayMetrics());
		for (int i = 0; i < SHOWN_APPS; i++) {
			mIcons[i] = new ImageView(context);
			LayoutParams lp = new LayoutParams();
			lp.width = size;
			lp.height = size;
			addView(mIcons[i], lp);
		}
	}

	@Override
	public void updateAppLibraryFolder(ArrayList<View> itemsInReadingOrder) {
		for (int i = 0; i < SHOWN_APPS; i++) {
			ImageView icon = mIcons[i];
			// If the folder has fewer than three items, the remaining cells get a null tag and
			// fall to the empty branch.
			Object tag = i < itemsInReadingOrder.size() ? itemsInReadingOrder.get(i).getTag() : null;
			if (tag instanceof ShortcutInfo && ((ShortcutInfo) tag).mIcon != null) {
				final ShortcutInfo info = (ShortcutInfo) tag;
				icon.setImageDrawable(new BitmapDrawable(getResources(), info.mIcon));
				icon.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A shortcut without an intent makes the tap do nothing.
						if (info.getIntent() != null) {
							getContext().startActivity(info.getIntent());
						}
					}
				});
				icon.setVisibility(View.VISIBLE);
			} else {
				icon.setImageDrawable(null);
				icon.setOnClickListener(null);
				// INVISIBLE rather than GONE, so the empty cell keeps its space and the other
				// cells keep their grid positions.
				icon.setVisibility(View.INVISIBLE);
			}
		}
	}
}

package com.model.s.slidingmenu.custom;

import android.content.Context;
import android.view.View;

/**
 * Place of the news feed in the sidebar. The feed service is not part of this build, so the view
 * stays empty and a refresh has nothing to load.
 */
public class SidebarTaboolaNews extends View {
	public SidebarTaboolaNews(Context context) {
		super(context);
	}

	/** Asks the feed for new stories; without a feed service nothing changes. */
	public void refresh() {
		invalidate();
	}
}

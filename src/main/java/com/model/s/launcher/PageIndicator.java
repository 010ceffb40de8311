/*
 * A row of 6dp round dots, one per page, kept in mMarkers in page order. setMarkerCount trims dots
 * from the end or appends new ones with the current indicator colour. The dot at the active index
 * gets full alpha and the others 0.4. updateVisible turns a page's dot into a hollow ring or back
 * into a filled dot. Each dot's click is handled by FolderOptionClickListener kind 6 on this
 * indicator, and the static getters give that listener access to the PagedView and the markers.
 */
package com.model.s.launcher;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.model.s.launcher.setting.data.SettingData;

import java.util.ArrayList;

/**
 * One dot per page of a PagedView; the active page's dot is opaque. Tapping a dot moves to its
 * page. A page the user hid shows a hollow dot.
 */
public class PageIndicator extends LinearLayout {
	public static final int INDICATOR_TYPE_NONE = 0;
	public static final int INDICATOR_TYPE_DOTS = 1;

	private PagedView mPagedView;
	private final ArrayList<View> mMarkers = new ArrayList<>();
	private int mActiveMarker;
	private int mIndicatorType = INDICATOR_TYPE_DOTS;

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	public static PagedView getPagedView(PageIndicator indicator) {
		return indicator.mPagedView;
	}

	public static ArrayList<View> getMarkers(PageIndicator indicator) {
		return indicator.mMarkers;
	}

	public void setPagedView(PagedView pagedView) {
		mPagedView = pagedView;
	}

	/** With type 0 no dots are drawn. */
	public void setmIndicatorType(int type) {
		mIndicatorType = type;
		setVisibility(type == INDICATOR_TYPE_NONE ? View.GONE : View.VISIBLE);
	}

	public void setMarkerCount(int count, int activePage) {
		// Surplus dots are removed from the end, so the dots for the remaining pages keep their
		// index, and any hollow style set by updateVisible.
		while (mMarkers.size() > count) {
			View marker = mMarkers.remove(mMarkers.size() - 1);
			removeView(marker);
		}
		int size = DynamicGrid.pxFromDp(6, getResources().getDisplayMetrics());
		int margin = DynamicGrid.pxFromDp(3, getResources().getDisplayMetrics());
		while (mMarkers.size() < count) {
			View marker = new View(getContext());
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			// The colour is read once, when the dot is created. A later colour setting reaches
			// existing dots only through updateVisible.
			dot.setColor(SettingData.getPageIndicatorColor(getContext()));
			marker.setBackground(dot);
			LayoutParams lp = new LayoutParams(size, size);
			lp.setMargins(margin, 0, margin, 0);
			marker.setOnClickListener(new FolderOptionClickListener(this, 6));
			mMarkers.add(marker);
			addView(marker, lp);
		}
		// Reapplies the alphas so that new dots are dimmed or lit correctly. An activePage at or
		// beyond count leaves every dot dimmed.
		setActiveMarker(activePage, mActiveMarker);
	}

	public void setActiveMarker(int page, int previousPage) {
		mActiveMarker = page;
		for (int i = 0; i < mMarkers.size(); i++) {
			// Alpha only, so the ring or fill chosen by updateVisible stays in place.
			mMarkers.get(i).setAlpha(i == page ? 1f : 0.4f);
		}
	}

	/** Shows whether a page is visible: a hidden page gets a hollow dot. */
	public void updateVisible(int page, boolean visible) {
		// Pages without a dot are ignored.
		if (page < 0 || page >= mMarkers.size()) {
			return;
		}
		GradientDrawable dot = (GradientDrawable) mMarkers.get(page).getBackground();
		int stroke = DynamicGrid.pxFromDp(1, getResources().getDisplayMetrics());
		int color = SettingData.getPageIndicatorColor(getContext());
		// A hidden page gets a transparent fill and a 1dp outline in the indicator colour. A
		// visible page gets the colour back with a zero-width stroke.
		dot.setColor(visible ? color : 0x00FFFFFF);
		dot.setStroke(visible ? 0 : stroke, color);
	}
}

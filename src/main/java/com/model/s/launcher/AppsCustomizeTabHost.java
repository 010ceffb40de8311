package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.model.s.launcher.widget.SimpleSpinner;

/**
 * The app drawer's frame: the search bar with the colour-sort button and the drop-down of drawer
 * actions, the tab bar, the content, and at the foot the navigation bar and an inset keeping the
 * content clear of the system bar.
 */
public class AppsCustomizeTabHost extends FrameLayout {
	public final ImageView mColorSortView;
	public final View mNavBar;
	public final LinearLayout mTabsContainer;
	private final Context mLauncher;
	private final SimpleSpinner mDropDownList;
	private final DrawerSearchContainer mSearchContainer;
	private final DrawerInsetView mInsetView;
	private final View mAnimationBuffer;

	public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLauncher = context;
		mTabsContainer = new LinearLayout(context);
		mTabsContainer.setGravity(Gravity.CENTER_VERTICAL);
		mSearchContainer = new DrawerSearchContainer(context, null);
		mTabsContainer.addView(mSearchContainer, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		mColorSortView = new ImageView(context);
		mColorSortView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Folder$14(AppsCustomizeTabHost.this).onComplete();
			}
		});
		mTabsContainer.addView(mColorSortView);
		mDropDownList = new SimpleSpinner(context, null);
		mTabsContainer.addView(mDropDownList);
		addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
		mAnimationBuffer = new View(context);
		mAnimationBuffer.setVisibility(View.INVISIBLE);
		addView(mAnimationBuffer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mNavBar = new LinearLayout(context);
		mNavBar.setVisibility(View.GONE);
		int navHeight = DynamicGrid.pxFromDp(50, getResources().getDisplayMetrics());
		addView(mNavBar, new LayoutParams(LayoutParams.MATCH_PARENT, navHeight, Gravity.BOTTOM));
		mInsetView = new DrawerInsetView(context, null);
		addView(mInsetView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
	}

	public static Context getLauncher(AppsCustomizeTabHost host) {
		return host.mLauncher;
	}

	public static Context getHostContext(AppsCustomizeTabHost host) {
		return host.getContext();
	}

	public static View getAnimationBuffer(AppsCustomizeTabHost host) {
		return host.mAnimationBuffer;
	}

	public static SimpleSpinner getDropDownList(AppsCustomizeTabHost host) {
		return host.mDropDownList;
	}

	public static DrawerSearchContainer getSearchContainer(AppsCustomizeTabHost host) {
		return host.mSearchContainer;
	}

	public static DrawerInsetView getInsetView(AppsCustomizeTabHost host) {
		return host.mInsetView;
	}

	public static void setNavBarVisible(AppsCustomizeTabHost host, boolean visible) {
		host.mNavBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}

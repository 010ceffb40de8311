/*
 * Builds the drawer header entirely in code. A top row holds the search container, the colour-sort
 * toggle, ripple search, voice, the quick keyboard and a drop-down. Below it sit an invisible
 * full-size animation buffer, a 50 dp navigation bar hidden at the bottom, and a zero-height inset
 * view. Each click handler passes its work to a callback class built with the host or the context,
 * and static getters expose the private views.
 */
package com.model.s.launcher;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.model.s.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.widget.SimpleSpinner;
import com.model.s10.launcher.R;
import com.welrovan.theme.store.RippleView;

/**
 * The app drawer's frame: the search bar with the colour-sort button and the drop-down of drawer
 * actions, the tab bar, the content, and at the foot the navigation bar and an inset keeping the
 * content clear of the system bar.
 */
public class AppsCustomizeTabHost extends FrameLayout {
	public final ImageView mColorSortView;
	public final View mNavBar;
	public final LinearLayout mTabsContainer;
	/**
	 * Just the constructor's context, with no cast to Launcher.
	 */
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
		// Width 0 with weight 1 lets the search container take whatever width the fixed-size
		// buttons leave.
		mTabsContainer.addView(mSearchContainer, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		mColorSortView = new ImageView(context);
		mColorSortView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap makes a new callbacks object bound to this host.
				new FolderAndDrawerCallbacks(AppsCustomizeTabHost.this).onComplete();
			}
		});
		// The icon is chosen once here: a sort mode of 5 shows the selected icon and any other
		// value the unselected one.
		mColorSortView.setImageResource(SettingData.getAppsSort(context) == 5 ? R.drawable.ic_color_sort_select
				: R.drawable.ic_color_sort_unselect);
		mTabsContainer.addView(mColorSortView);
		// Search (the activity's search request) once its ripple ends, voice search, quick keyboard.
		RippleView search = new RippleView(context);
		ImageView searchIcon = new ImageView(context);
		searchIcon.setImageResource(R.drawable.search_ic_search);
		search.addView(searchIcon);
		// These callbacks receive the context, not the host.
		search.setOnRippleCompleteListener(new FolderAndDrawerCallbacks(context));
		mTabsContainer.addView(search);
		ImageView voice = new ImageView(context);
		voice.setImageResource(android.R.drawable.ic_btn_speak_now);
		voice.setContentDescription(context.getString(R.string.drawer_voice_search));
		// Mode 1 of IconPackAndVoiceCallbacks.
		voice.setOnClickListener(v -> new IconPackAndVoiceCallbacks(this, 1).onComplete());
		mTabsContainer.addView(voice);
		ImageView quickKeyboard = new ImageView(context);
		quickKeyboard.setImageResource(R.drawable.quick_drawer_down);
		quickKeyboard.setOnClickListener(new LauncherTargetClickListener(1, this, quickKeyboard));
		mTabsContainer.addView(quickKeyboard);
		mDropDownList = new SimpleSpinner(context, null);
		// A tap on the spinner runs ReorderAndDropDownCallbacks mode 1, while choosing any
		// drop-down entry starts DraggableGridViewPagerTestActivity regardless of which entry it
		// was.
		mDropDownList.setOnClickListener(v -> new ReorderAndDropDownCallbacks(this, 1).onComplete());
		// The single entry, with id 0.
		mDropDownList.addItem(0, context.getString(R.string.drawer_custom_order));
		mDropDownList.setOnDropDownListener(item -> context.startActivity(
				new Intent(context, DraggableGridViewPagerTestActivity.class)));
		mTabsContainer.addView(mDropDownList);
		// Children added later draw above earlier ones, so the inset view, added last, is on top.
		addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
		mAnimationBuffer = new View(context);
		// INVISIBLE rather than GONE, so the buffer still gets laid out at the host's full size.
		mAnimationBuffer.setVisibility(View.INVISIBLE);
		addView(mAnimationBuffer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mNavBar = new LinearLayout(context);
		mNavBar.setVisibility(View.GONE);
		// 50 dp converted for the screen density, e.g. 150 px at density 3.0.
		int navHeight = DynamicGrid.pxFromDp(50, getResources().getDisplayMetrics());
		addView(mNavBar, new LayoutParams(LayoutParams.MATCH_PARENT, navHeight, Gravity.BOTTOM));
		mInsetView = new DrawerInsetView(context, null);
		// Height 0, so it takes no space until its height is changed.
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
		// GONE rather than INVISIBLE frees the bar's 50 dp when it is hidden.
		host.mNavBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}

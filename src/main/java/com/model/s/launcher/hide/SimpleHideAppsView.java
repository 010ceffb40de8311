/*
 * A paged view that lays out the AppInfo list matched by HideAppsShowActivity, with one
 * SimpleHideCellLayout per page and mPages pages. The activity fills mShowApps and mPages,
 * syncPages rebuilds the page children, and syncPageItems lets each page fill itself by index.
 * Views tagged with an AppInfo route their touches and clicks here: a touch plays press and
 * release animations, and a click launches the app, through LauncherAppsCompat when it belongs to
 * another user profile.
 */
package com.model.s.launcher.hide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.model.s.launcher.AppInfo;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.PageIndicator;
import com.model.s.launcher.PagedView;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.compat.LauncherAppsCompat;
import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import java.util.ArrayList;

class SimpleHideAppsView extends PagedView implements OnClickListener, OnTouchListener {
	/**
	 * Indicator type applied in setPageIndicator.
	 */
	public final static int indicatorTypeNone = 0;

	public final Context mContext;

	ArrayList<AppInfo> mShowApps = new ArrayList<AppInfo>();
	int mPages;
	/**
	 * Blocks a second press animation until a release has run and the 100 ms delayed reset sets it
	 * back to true.
	 */
	private boolean isEnableDown = true;

	public SimpleHideAppsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SimpleHideAppsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, 0);
		mContext = context;
		setAlwaysDrawnWithCacheEnabled(false);
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
		onChildViewAdded(child);
	}

	@Override
	public View getPageAt(int index) {
		return (SimpleHideCellLayout) getChildAt(index);
	}

	@Override
	public void setPageIndicator() {
		super.setPageIndicator();
		PageIndicator pageIndicator = getPageIndicator();
		if (pageIndicator != null)
			pageIndicator.setmIndicatorType(indicatorTypeNone);
	}

	@Override
	public void syncPages() {
		// Rebuilds from scratch: all pages are removed, then exactly mPages empty cell layouts are
		// added; with mPages 0 the view has no children.
		removeAllViews();

		PagedView.LayoutParams lp = new PagedView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Context context = this.getContext();
		for (int i = 0; i < mPages; i++) {
			SimpleHideCellLayout cl = new SimpleHideCellLayout(context, this);
			addView(cl, lp);
		}
	}

	@Override
	public void syncPageItems(int page, boolean immediate) {
		// Each page fills its own items by index; the cast relies on every child having been added
		// by syncPages.
		SimpleHideCellLayout layout = (SimpleHideCellLayout) getChildAt(page);
		layout.syncPageItems(page);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int childCount = getChildCount();

		// Size follows the first page's desired size plus padding. With no pages, the width is the
		// spec size and the height is a fixed 280 dp, for example 840 px at density 3.0.
		int contentWidth = 0;
		int contentHeight = 0;

		if (getChildCount() > 0) {
			if (childCount > 0) {
				SimpleHideCellLayout cellLayout = (SimpleHideCellLayout) getChildAt(0);
				contentWidth += cellLayout.getDesiredWidth() + getPaddingLeft() + getPaddingRight();
			}

			if (getChildCount() > 0) {
				SimpleHideCellLayout cellLayout = (SimpleHideCellLayout) getChildAt(0);
				contentHeight += cellLayout.getDesiredHeight() + getPaddingTop() + getPaddingBottom();
			}
		} else {
			contentWidth = MeasureSpec.getSize(widthMeasureSpec);
			Resources res = Resources.getSystem();
			float density = res.getDisplayMetrics().density;
			contentHeight = (int) (280 * density);
		}
		setMeasuredDimension(contentWidth, contentHeight);
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof AppInfo) {
			AppInfo shortcutInfo = (AppInfo) tag;
			ComponentName componentName = shortcutInfo.componentName;
			// With the iOS flag set, an app reported as locked is not launched from here.
			if (Utilities.IS_IOS_LAUNCHER) {
				if (Launcher.isAppLock(getContext(), componentName)) {
					return;
				}
			}
			UserHandleCompat user = shortcutInfo.user;
			// An app of another user profile is started through LauncherAppsCompat. If that
			// throws, a plain launch intent is tried, and any further failure is swallowed.
			if (user != null && !user.equals(UserHandleCompat.myUserHandle())) {
				try {
					LauncherAppsCompat.getInstance(getContext()).startActivityForProfile(componentName, user, null, null);
				} catch (Exception e) {
					e.printStackTrace();
					Intent intent = AppUtil.getIntent(componentName.getPackageName(), componentName.getClassName());
					try {
						getContext().startActivity(intent);
					} catch (Exception e2) {
					}
				}
			} else {
				Intent intent = AppUtil.getIntent(componentName.getPackageName(), componentName.getClassName());
				try {
					getContext().startActivity(intent);
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Object tag = v.getTag();
		if (tag instanceof AppInfo) {
			// ACTION_DOWN plays the press animation only while isEnableDown is true, then clears
			// the flag; fillAfter keeps the icon pressed until the release animation replaces it.
			if (event.getAction() == MotionEvent.ACTION_DOWN && isEnableDown) {
				Animation menu_customize_icon_down = AnimationUtils.loadAnimation(getContext(), R.anim.menu_customize_icon_down);
				menu_customize_icon_down.setFillAfter(true);
				v.startAnimation(menu_customize_icon_down);
				isEnableDown = false;
			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				Animation menu_customize_icon_down = AnimationUtils.loadAnimation(getContext(), R.anim.menu_customize_icon_up);
				menu_customize_icon_down.setFillAfter(true);
				Runnable resetPressedState = new Runnable() {
					@Override
					public void run() {
						SimpleHideAppsView.setEnableDown(SimpleHideAppsView.this);
					}
				};
				v.startAnimation(menu_customize_icon_down);
				try {
					((Activity) getContext()).getWindow().getDecorView().getHandler().removeCallbacks(resetPressedState);
					((Activity) getContext()).getWindow().getDecorView().getHandler().postDelayed(resetPressedState, 100);
				} catch (Exception e) {
				}
			}
		}
		// Returning false leaves the event unconsumed, so the click listener still fires.
		return false;
	}

	/**
	 * Static helper called by the delayed reset runnable in onTouch.
	 */
	public static void setEnableDown(SimpleHideAppsView view) {
		view.isEnableDown = true;
	}

}

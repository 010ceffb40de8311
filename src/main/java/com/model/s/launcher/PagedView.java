/*
 * A horizontal pager. Each child is measured to the padded content size and laid out at index ×
 * (width + mPageSpacing), and the view scrolls across them. mCurrentPage changes only in
 * snapToPageImmediately, on child removal, or in computeScroll once a Scroller snap ends. A snap
 * first stores its target in mNextPage. Touch drags the scroll within bounds, and on release snaps
 * to the nearest page or, after a fast fling, to the next one over. The sibling PageIndicator gets
 * a dot count on attach and on every child added or removed, and the active dot after each switch.
 */
package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.model.s10.launcher.R;

/**
 * Pages laid side by side, one screen wide each, scrolled horizontally with a finger or by
 * snapping to a page. The page indicator (id page_indicator, a sibling) follows the current page.
 */
public abstract class PagedView extends ViewGroup implements ViewGroup.OnHierarchyChangeListener {
	/**
	 * Length of an animated snap in milliseconds.
	 */
	private static final int PAGE_SNAP_DURATION = 350;
	/**
	 * Pixels per second, matching computeCurrentVelocity(1000) in onTouchEvent.
	 */
	private static final int MIN_FLING_VELOCITY = 500;

	public int mCurrentPage;
	/**
	 * Target of the snap in progress. -1 means no snap is pending, and computeScroll commits it
	 * only once the Scroller has finished.
	 */
	protected int mNextPage = -1;
	protected int mPageSpacing;
	public Scroller mScroller;
	public PageIndicator mPageIndicator;

	private VelocityTracker mVelocityTracker;
	private final int mTouchSlop;
	private float mDownX;
	private float mLastX;
	private boolean mIsBeingDragged;

	/** Layout params of a page; a page the user hid keeps its place but is drawn faded. */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public boolean disableVisible;

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}

	public PagedView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The view listens to its own child changes, which keeps the indicator's dot count and
		// mCurrentPage in step with the pages.
		setOnHierarchyChangeListener(this);
	}

	/** Builds the pages. */
	public abstract void syncPages();

	/** Fills one page with its items. */
	public abstract void syncPageItems(int page, boolean immediate);

	public int getPageCount() {
		return getChildCount();
	}

	public View getPageAt(int index) {
		return getChildAt(index);
	}

	public int getCurrentPage() {
		return mCurrentPage;
	}

	public PageIndicator getPageIndicator() {
		return mPageIndicator;
	}

	/** Finds the page indicator next to this view and gives it one marker per page. */
	public void setPageIndicator() {
		// The indicator is looked up only once. A parent without a view of that id, or whose view
		// is not a PageIndicator, leaves it null, and every indicator update is then skipped.
		if (mPageIndicator == null && getParent() instanceof View) {
			View indicator = ((View) getParent()).findViewById(R.id.page_indicator);
			if (indicator instanceof PageIndicator) {
				mPageIndicator = (PageIndicator) indicator;
			}
		}
		if (mPageIndicator != null) {
			mPageIndicator.setPagedView(this);
			mPageIndicator.setMarkerCount(getPageCount(), mCurrentPage);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Posted, as the indicator may be added to the parent, which is still attaching its children.
		post(this::setPageIndicator);
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
		onChildViewAdded(child);
	}

	protected void onChildViewAdded(View child) {
		if (mPageIndicator != null) {
			// Only the count and active dot change here. A new page's hidden state is not pushed
			// to the dot.
			mPageIndicator.setMarkerCount(getPageCount(), mCurrentPage);
		}
		invalidate();
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {
		// Keeps the current page in range after a removal. At page 2 of 3, removing a page gives
		// 1. Removing the last page gives 0.
		if (mCurrentPage >= getPageCount()) {
			mCurrentPage = Math.max(0, getPageCount() - 1);
		}
		if (mPageIndicator != null) {
			mPageIndicator.setMarkerCount(getPageCount(), mCurrentPage);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Every page is measured to exactly the content size, whatever its own layout params ask
		// for.
		int childWidth = width - getPaddingLeft() - getPaddingRight();
		int childHeight = height - getPaddingTop() - getPaddingBottom();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Each step between pages includes the spacing. With width 1080, spacing 20 and no
		// padding, page 2 sits at left 2200.
		int pageWidth = r - l + mPageSpacing;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int left = i * pageWidth + getPaddingLeft();
			child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
		}
		// The scroll is only reset while no snap is running, so a layout pass does not cut an
		// animation short.
		if (mScroller.isFinished()) {
			scrollTo(mCurrentPage * pageWidth, 0);
		}
	}

	@Override
	protected boolean drawChild(android.graphics.Canvas canvas, View child, long drawingTime) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		// A page with disableVisible is drawn at 0.4 alpha. Alpha is only set when it differs,
		// since setAlpha invalidates the view and calling it on every draw would redraw endlessly.
		float alpha = lp instanceof LayoutParams && ((LayoutParams) lp).disableVisible ? 0.4f : 1f;
		if (child.getAlpha() != alpha) {
			child.setAlpha(alpha);
		}
		return super.drawChild(canvas, child, drawingTime);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Wraps the XML params, so pages declared in layouts get this class's params with
		// disableVisible false.
		return new LayoutParams(new ViewGroup.LayoutParams(getContext(), attrs));
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, each frame scrolls and asks for another frame. On the first
		// call after it ends, the pending page is committed and onPageSwitched runs once.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidateOnAnimation();
		} else if (mNextPage != -1) {
			int oldPage = mCurrentPage;
			mCurrentPage = mNextPage;
			mNextPage = -1;
			onPageSwitched(oldPage, mCurrentPage);
		}
	}

	/** Called once a snap has ended on a page. */
	protected void onPageSwitched(int oldPage, int newPage) {
		if (mPageIndicator != null) {
			mPageIndicator.setActiveMarker(newPage, oldPage);
		}
	}

	private int validatePage(int page) {
		// Clamps to 0 and the last page. With no pages, min gives -1 and max turns it into 0.
		return Math.max(0, Math.min(page, getPageCount() - 1));
	}

	public void snapToPage(int whichPage) {
		snapToPage(whichPage, PAGE_SNAP_DURATION);
	}

	public void snapToPage(int whichPage, int duration) {
		whichPage = validatePage(whichPage);
		mNextPage = whichPage;
		// Measured from the current scroll, so a snap that starts mid-drag or mid-animation still
		// ends exactly on the page. From scroll 700 to page 1 with width 1080 and no spacing,
		// delta is 380.
		int delta = whichPage * (getWidth() + mPageSpacing) - getScrollX();
		if (!mScroller.isFinished()) {
			// A running animation is stopped before the new scroll starts.
			mScroller.abortAnimation();
		}
		mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
		invalidate();
	}

	public void snapToPageImmediately(int whichPage) {
		whichPage = validatePage(whichPage);
		// mNextPage is cleared as well, so the stopped snap cannot later overwrite the page set
		// here.
		mScroller.forceFinished(true);
		int oldPage = mCurrentPage;
		mCurrentPage = whichPage;
		mNextPage = -1;
		scrollTo(whichPage * (getWidth() + mPageSpacing), 0);
		onPageSwitched(oldPage, whichPage);
		invalidate();
	}

	/** Shows the given page without animation. */
	public void moveToScreen(int page) {
		snapToPageImmediately(page);
	}

	/** Shows the given page without animation. */
	public void setCurrentPage(int page) {
		snapToPageImmediately(page);
	}

	/** Sets the gap kept between neighbouring pages. */
	public void setPageSpacing(int pageSpacing) {
		mPageSpacing = pageSpacing;
		requestLayout();
	}

	/** Rebuilds the pages and fills each one with its items. */
	public void syncAdapterPages() {
		// Pages are built first, so the loop then fills however many pages syncPages created.
		syncPages();
		for (int i = 0; i < getPageCount(); i++) {
			syncPageItems(i, true);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = mLastX = ev.getX();
				// A touch during a running snap is taken at once, so the user can catch the moving
				// page.
				mIsBeingDragged = !mScroller.isFinished();
				break;
			case MotionEvent.ACTION_MOVE:
				// Only horizontal travel beyond the touch slop starts a drag. Taps and vertical
				// moves stay with the children.
				if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
					mIsBeingDragged = true;
					mLastX = ev.getX();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mIsBeingDragged = false;
				break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mVelocityTracker == null) {
			// Obtained on the first event and recycled on up or cancel, so each gesture starts
			// with a fresh tracker.
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (!mScroller.isFinished()) {
					mScroller.abortAnimation();
				}
				mDownX = mLastX = ev.getX();
				break;
			case MotionEvent.ACTION_MOVE: {
				float x = ev.getX();
				if (!mIsBeingDragged && Math.abs(x - mDownX) > mTouchSlop) {
					mIsBeingDragged = true;
				}
				if (mIsBeingDragged) {
					// Scroll is kept between the first page and the last. Moving the finger left
					// lowers x and raises the scroll, which reveals the next page.
					int maxScroll = Math.max(0, (getPageCount() - 1) * (getWidth() + mPageSpacing));
					int newScroll = (int) Math.max(0, Math.min(maxScroll, getScrollX() + (mLastX - x)));
					scrollTo(newScroll, 0);
				}
				mLastX = x;
				break;
			}
			case MotionEvent.ACTION_UP:
				if (mIsBeingDragged) {
					mVelocityTracker.computeCurrentVelocity(1000);
					float velocity = mVelocityTracker.getXVelocity();
					// Nearest page by rounding. Scroll 700 with width 1080 and no spacing gives
					// 0.648, which rounds to page 1. A zero width keeps the current page.
					int page = getWidth() == 0 ? mCurrentPage : Math.round((float) getScrollX() / (getWidth() + mPageSpacing));
					// Positive velocity means the finger moved right. A fast fling then goes at
					// least one page back, and at least one page forward the other way. From page
					// 2 with a fast right fling, rounding to 2 becomes 1. snapToPage clamps any
					// result outside the pages.
					if (velocity > MIN_FLING_VELOCITY) {
						page = Math.min(page, mCurrentPage - 1);
					} else if (velocity < -MIN_FLING_VELOCITY) {
						page = Math.max(page, mCurrentPage + 1);
					}
					snapToPage(page);
				}
				// fall through
			case MotionEvent.ACTION_CANCEL:
				mIsBeingDragged = false;
				mVelocityTracker.recycle();
				mVelocityTracker = null;
				break;
		}
		// Every event is consumed, including a down that no child took.
		return true;
	}
}

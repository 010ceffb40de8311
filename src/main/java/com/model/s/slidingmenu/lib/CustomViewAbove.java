package com.model.s.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * The content layer of a SlidingMenu. A horizontal drag moves it aside to reveal the menu behind;
 * on release it settles open or closed.
 */
public class CustomViewAbove extends FrameLayout {
	/** When true, the menu behind scrolls along with the content. */
	public static boolean scrollBehindEnabled = true;

	public SlidingMenu menu;
	public View content;
	private final Scroller scroller;
	private final int touchSlop;
	private float downX;
	private float downY;
	private float lastX;
	private boolean dragging;

	public CustomViewAbove(Context context, SlidingMenu menu) {
		super(context);
		this.menu = menu;
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Width of the menu when fully open. */
	public int getMenuWidth() {
		return menu.viewBehind.getWidth();
	}

	/** Moves the content; a negative x opens a left menu. */
	public void moveTo(int x) {
		scrollTo(x, 0);
		if (scrollBehindEnabled) {
			int width = getMenuWidth();
			menu.viewBehind.scrollTo(menu.viewBehind.mode == SlidingMenu.RIGHT ? x - width : x + width, 0);
		}
		menu.onSlide(x);
	}

	public void smoothTo(int x) {
		scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
		// Stepped on animation frames, not only when drawn.
		postOnAnimation(this::computeScroll);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			moveTo(scroller.getCurrX());
			postOnAnimation(this::computeScroll);
		} else if (scroller.isFinished() && !dragging) {
			menu.onSettled(getScrollX() != 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = ev.getX();
				downY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// A sideways drag; while closed, only one toward the menu that the menu allows.
				float dx = ev.getX() - downX;
				if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
						&& (getScrollX() != 0 || menu.canOpen(dx))) {
					dragging = true;
					lastX = ev.getX();
				}
				break;
			default:
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = ev.getX();
				// While the menu is open, a touch on it goes to the menu.
				return getScrollX() == 0;
			case MotionEvent.ACTION_MOVE: {
				dragging = true;
				int width = getMenuWidth();
				int x = (int) (getScrollX() + lastX - ev.getX());
				lastX = ev.getX();
				int min = menu.viewBehind.mode == SlidingMenu.RIGHT ? 0 : -width;
				int max = menu.viewBehind.mode == SlidingMenu.LEFT ? 0 : width;
				moveTo(Math.max(min, Math.min(max, x)));
				return true;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				dragging = false;
				int width = getMenuWidth();
				int x = getScrollX();
				if (Math.abs(x) > width / 2) {
					smoothTo(x < 0 ? -width : width);
				} else {
					smoothTo(0);
				}
				return true;
			}
			default:
				return false;
		}
	}
}

package com.model.s.slidingmenu.lib;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.model.s.slidingmenu.OnOpenListener;

import java.util.function.BooleanSupplier;
import java.util.function.IntConsumer;

import app.util.MultiPurposeHolder;
import jalraro.FrameClickListener;
import ui.widgets.GlobalLayoutAction;

/**
 * A content layer that slides aside to show a menu behind it. The side follows the layout
 * direction once the first layout pass has run.
 */
public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;
	/** The default side for new menus. */
	public static int mode = LEFT;

	public final CustomViewBehind viewBehind;
	public final CustomViewAbove viewAbove;
	public OnOpenListener openListener;
	/** Told the page the menu came to rest on: 0 open, 1 closed. */
	public final FrameClickListener pageListener = new MultiPurposeHolder(this, 0);
	/** Whether a drag may pull the menu in now; null always allows it. */
	public BooleanSupplier touchAllowed;
	/** Told the menu's distance from its open place while it slides (0 at rest). */
	public IntConsumer slideListener;
	/** Debounces menu updates (see scheduleMenuUpdate in the page listeners). */
	public Handler handler;
	public Runnable delayedRunnable;
	public boolean menuShowing;

	public SlidingMenu(Context context) {
		super(context);
		viewBehind = new CustomViewBehind(context);
		viewBehind.mode = mode;
		viewAbove = new CustomViewAbove(context, this);
		addView(viewBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(viewAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Hidden while closed, as the content above may be see-through.
		viewBehind.setVisibility(INVISIBLE);
		getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutAction(this, 1));
	}

	public void setMenu(View view) {
		viewBehind.setContent(view);
	}

	public void setContent(View view) {
		viewAbove.setContent(view);
	}

	public void showMenu() {
		int width = viewBehind.getWidth();
		viewAbove.smoothTo(viewBehind.mode == RIGHT ? width : -width);
	}

	public void showContent() {
		viewAbove.smoothTo(0);
	}

	/** Called when a slide has come to rest. */
	void onSettled(boolean open) {
		if (open != menuShowing) {
			menuShowing = open;
			pageListener.onPageSelected(open ? 0 : 1);
		}
	}

	/** Whether a drag by dx (toward the menu's side) may open it. */
	boolean canOpen(float dx) {
		boolean toward = viewBehind.mode == LEFT_RIGHT || (viewBehind.mode == RIGHT ? dx < 0 : dx > 0);
		return toward && (touchAllowed == null || touchAllowed.getAsBoolean());
	}

	/** The content moved to x: the menu shows while x is not 0 and hears how far it still has to come. */
	void onSlide(int x) {
		viewBehind.setVisibility(x == 0 ? INVISIBLE : VISIBLE);
		if (slideListener != null) {
			slideListener.accept(x == 0 ? 0 : Integer.signum(x) * viewBehind.getWidth() - x);
		}
	}

	/** The drag that opens or closes the menu is taken from whichever layer the finger is on. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return viewAbove.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return viewAbove.onTouchEvent(ev);
	}
}

package com.model.s.slidingmenu.lib;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.model.s.slidingmenu.OnOpenListener;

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
		if (open && !menuShowing && openListener != null) {
			openListener.onOpen();
		}
		menuShowing = open;
	}
}

package com.model.s.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The launcher's root view: it holds the Workspace, the Hotseat and what is dragged over them.
 * It keeps the system-bar insets, and a recycler (the remove target) shown while an item is
 * dragged.
 */
public class DragLayer extends FrameLayout {
	private final Rect mInsets = new Rect();
	private final ImageView mRecycler;

	public DragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRecycler = new ImageView(context);
		mRecycler.setImageResource(android.R.drawable.ic_menu_delete);
		mRecycler.setVisibility(View.GONE);
		int size = DynamicGrid.pxFromDp(56, getResources().getDisplayMetrics());
		addView(mRecycler, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	}

	public static View getRecycler(DragLayer dragLayer) {
		return dragLayer.mRecycler;
	}

	/** Shows or hides the remove target at the top of the screen. */
	public void showRecycler(boolean show) {
		mRecycler.setAlpha(1f);
		mRecycler.setVisibility(show ? View.VISIBLE : View.GONE);
		if (show) {
			mRecycler.bringToFront();
		}
	}

	/** While an item is dragged, the touches go to the DragController (the children get a cancel). */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		DragController dragController = ((Launcher) getContext()).getDragController();
		return dragController.isDragging() ? dragController.onTouchEvent(ev) : super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		DragController dragController = ((Launcher) getContext()).getDragController();
		return dragController.isDragging() ? dragController.onTouchEvent(ev) : super.onTouchEvent(ev);
	}

	public Rect getInsets() {
		return mInsets;
	}

	@Override
	public WindowInsets onApplyWindowInsets(WindowInsets insets) {
		mInsets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
				insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
		((LayoutParams) mRecycler.getLayoutParams()).topMargin = mInsets.top;
		return super.onApplyWindowInsets(insets);
	}
}

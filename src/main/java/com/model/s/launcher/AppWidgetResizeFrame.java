/*
 * Draws a 2 dp border with a transparent fill and places it over a widget's bounds, expressed in
 * the drag layer's coordinates. The frame moves either with a 150 ms x/y animation or by jumping
 * there at once.
 */
package com.model.s.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

/** The frame drawn around a widget while it is being resized; it follows the widget's bounds. */
public class AppWidgetResizeFrame extends FrameLayout {
	private final AppWidgetHostView mWidgetView;
	private final DragLayer mDragLayer;
	private final Rect mRect = new Rect();

	public AppWidgetResizeFrame(Context context, AppWidgetHostView widgetView, DragLayer dragLayer) {
		super(context);
		mWidgetView = widgetView;
		mDragLayer = dragLayer;
		GradientDrawable border = new GradientDrawable();
		border.setColor(0);
		border.setStroke(Utilities.pxFromDp(2, getResources().getDisplayMetrics()), 0xFF33B5E5);
		setBackground(border);
	}

	/** Moves and sizes the frame onto the widget, animated or at once. */
	public void snapToWidget(boolean animate) {
		mRect.set(0, 0, mWidgetView.getWidth(), mWidgetView.getHeight());
		// Converts the widget's own bounds into drag-layer coordinates; for example, a 300×200
		// widget at (40,120) gives a 300×200 frame at x=40, y=120.
		mDragLayer.offsetDescendantRectToMyCoords(mWidgetView, mRect);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		// A frame that has not been attached yet has no layout params, so new ones are made.
		if (lp == null) {
			lp = new FrameLayout.LayoutParams(mRect.width(), mRect.height());
		}
		lp.width = mRect.width();
		lp.height = mRect.height();
		// The animated path needs a parent and keeps the existing margins; only the instant path
		// zeroes them, so that position comes only from x/y.
		if (animate && getParent() != null) {
			setLayoutParams(lp);
			animate().x(mRect.left).y(mRect.top).setDuration(150).start();
		} else {
			lp.leftMargin = 0;
			lp.topMargin = 0;
			setLayoutParams(lp);
			setX(mRect.left);
			setY(mRect.top);
		}
	}
}

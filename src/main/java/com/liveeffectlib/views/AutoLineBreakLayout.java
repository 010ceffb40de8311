/*
 * Flow layout. onMeasure and onLayout walk the visible children in the same order with the same
 * wrapping rule, so the measured height matches where the children are placed. A line's width is
 * availableWidth when it is positive and otherwise the view's own width. The constructor registers
 * a GlobalLayoutAction with code 0 on the view tree, and relayout requests a fresh pass.
 */
package com.liveeffectlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import search.SearchTabHost;
import ui.widgets.GlobalLayoutAction;

/**
 * Lays its children out left to right and starts a new line when the next child would not fit in
 * availableWidth. Hot words shown here search through searchTabHost when tapped.
 */
public class AutoLineBreakLayout extends ViewGroup {
	public SearchTabHost searchTabHost;
	/** Width a line may fill; 0 until the first layout pass measures it. */
	public int availableWidth;
	public int horizontalSpacing;
	public int verticalSpacing;

	public AutoLineBreakLayout(Context context) {
		this(context, null);
	}

	public AutoLineBreakLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// Spacing is 8 dp in each direction; at density 3.0 that is 24 px.
		horizontalSpacing = (int) (8 * density);
		verticalSpacing = (int) (8 * density);
		getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutAction(this, 0));
	}

	/** Lays the children out again for the current availableWidth. */
	public void relayout() {
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Matches the line width used in onLayout, so children wrap where they were measured.
		int lineWidth = availableWidth > 0 ? availableWidth : width;
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// A line wraps only when it already holds a child, so a child wider than the line sits
			// alone. For example, with lineWidth 300, no padding and x at 200, a 120 px child
			// gives 320 > 300 and moves to x 0 on the next line.
			if (x > getPaddingLeft() && x + w > lineWidth - getPaddingRight()) {
				x = getPaddingLeft();
				y += lineHeight + verticalSpacing;
				lineHeight = 0;
			}
			// A trailing gap follows every child, but the wrap test checks only the child's own
			// right edge.
			x += w + horizontalSpacing;
			lineHeight = Math.max(lineHeight, h);
		}
		// Height is all lines plus bottom padding; resolveSize fits it to the parent's constraint.
		int height = y + lineHeight + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses the same rule as onMeasure, with the laid-out width in place of the measure spec.
		int lineWidth = availableWidth > 0 ? availableWidth : r - l;
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > lineWidth - getPaddingRight()) {
				x = getPaddingLeft();
				y += lineHeight + verticalSpacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + horizontalSpacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}

package com.model.s.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Base card of the sidebar widgets: a translucent rounded panel, light with dark text
 * (lightMode) or dark with light text (darkBackground).
 */
public class BlurConstraintLayoutWidget extends ConstraintLayout {
	public boolean lightMode;
	/** The opposite of lightMode. */
	public boolean darkBackground;
	public final GradientDrawable panel;

	public BlurConstraintLayoutWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		panel = new GradientDrawable();
		panel.setCornerRadius(16 * getResources().getDisplayMetrics().density);
		setBackground(panel);
		applyMode(true);
	}

	private void applyMode(boolean light) {
		lightMode = light;
		darkBackground = !light;
		panel.setColor(light ? 0xB3FFFFFF : 0x66000000);
	}

	/** Switches between the light and the dark look; subclasses recolour their own views. */
	public void refresh(boolean lightMode) {
		applyMode(lightMode);
	}

	public int getTextColor() {
		return lightMode ? 0xFF000000 : 0xFFFFFFFF;
	}

	public int getContentColor() {
		return getTextColor();
	}

	/** Alpha of titles and hints, 0 to 1. */
	public float getHintAlpha() {
		return 0.6f;
	}

	/** Alpha of secondary text, 0 to 1. */
	public float getSecondaryAlpha() {
		return 0.8f;
	}

	public float getContentAlpha() {
		return getHintAlpha();
	}

	/** Opens (expand) or closes view by animating its height. */
	public void animateExpand(final View view, final boolean expand) {
		int widthSpec = View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.AT_MOST);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, heightSpec);
		final int full = view.getMeasuredHeight();
		int from = expand ? 0 : view.getHeight();
		int to = expand ? full : 0;
		if (expand) {
			view.getLayoutParams().height = 0;
			view.setVisibility(View.VISIBLE);
		}
		ValueAnimator animator = ValueAnimator.ofInt(from, to);
		animator.setDuration(268);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				view.getLayoutParams().height = value;
				if (animation.getAnimatedFraction() >= 1f) {
					if (expand) {
						view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
					} else {
						view.setVisibility(View.GONE);
					}
				}
				view.requestLayout();
			}
		});
		animator.start();
	}
}

/*
 * Settings row whose widget frame holds a round colour swatch. setmPreviewColor stores the colour
 * and refreshPreviewColor paints it, but painting only happens once onBindView has created the
 * swatch view.
 */
package com.model.s.launcher;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;

import com.model.s10.launcher.R;

/** A settings row that shows a swatch of the drawer's background colour. */
public class DrawerColorPreviewPreference extends Preference {
	/**
	 * Null until a colour is set; while it is null, refreshing does nothing.
	 */
	private Integer mPreviewColor;
	private View mSwatch;

	public DrawerColorPreviewPreference(Context context) {
		super(context);
		setWidgetLayoutResource(R.layout.preference_widget_frame);
	}

	/**
	 * Only stores the colour. Call refreshPreviewColor to repaint a row that is already bound.
	 */
	public void setmPreviewColor(Integer color) {
		mPreviewColor = color;
	}

	/** Redraws the swatch with the colour last set. */
	public void refreshPreviewColor() {
		if (mSwatch != null && mPreviewColor != null) {
			GradientDrawable swatch = new GradientDrawable();
			swatch.setShape(GradientDrawable.OVAL);
			swatch.setColor(mPreviewColor);
			swatch.setStroke(2, 0xFF888888);
			mSwatch.setBackground(swatch);
		}
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		ViewGroup frame = view.findViewById(android.R.id.widget_frame);
		if (frame != null) {
			// Clearing the frame first stops repeated binds of the row from stacking several
			// swatches.
			frame.removeAllViews();
			mSwatch = new View(getContext());
			// A 28 dp square, for example 56 px at density 2.0; the oval shape turns it into a
			// circle.
			int size = DynamicGrid.pxFromDp(28, getContext().getResources().getDisplayMetrics());
			frame.addView(mSwatch, new ViewGroup.LayoutParams(size, size));
			refreshPreviewColor();
		}
	}
}

package com.model.s.slidingmenu.custom;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s.launcher.DigitalClock;

import java.util.Date;
import java.util.Locale;

/**
 * Digital clock card of the sidebar ("text_clock"): the time (DigitalClock, set on each tick), over
 * today's date.
 */
public class SidebarClockWidget extends LinearLayout {
	public final DigitalClock timeView;
	public final TextView dateView;

	public SidebarClockWidget(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		timeView = new DigitalClock(context, null);
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
		addView(timeView);
		dateView = new TextView(context);
		dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		addView(dateView);
		refresh();
	}

	/** Shows today's date, e.g. "Tuesday, December 15", and the time. */
	public void refresh() {
		String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEEMMMMd");
		dateView.setText(DateFormat.format(pattern, new Date()));
		timeView.onTimeChange();
	}
}

package com.model.s.widget.clock;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.wallpaper.list.LiveWallpaperReceiver;

/** Shows the current time, updated when the minute, the time or the time zone changes. */
public class ClockView extends TextView {
	public Handler handler;
	public Runnable refreshTask;
	private LiveWallpaperReceiver receiver;

	public ClockView(Context context) {
		this(context, null);
	}

	public ClockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshTask = () -> {
			setText(DateFormat.getTimeFormat(getContext()).format(System.currentTimeMillis()));
			// The style ClockSettingActivity saved: black, gradient (orange) or white digits.
			String theme = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("pref_widget_clock_theme_key", "");
			setTextColor("black".equals(theme) ? 0xFF000000 : "gradient".equals(theme) ? 0xFFFF9800 : 0xFFFFFFFF);
		};
	}

	/** Opens the clock app. */
	public static Intent getClockIntent(Context context) {
		return new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler = new Handler(Looper.getMainLooper());
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		filter.addAction("action_clock_view_update");
		receiver = new LiveWallpaperReceiver(this, 4);
		ContextCompat.registerReceiver(getContext(), receiver, filter, ContextCompat.RECEIVER_EXPORTED);
		handler.post(refreshTask);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getContext().unregisterReceiver(receiver);
		handler.removeCallbacks(refreshTask);
		handler = null;
	}
}

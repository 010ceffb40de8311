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

import app.callbacks.UiTaskRunnable;
import app.wallpaper.list.LiveWallpaperReceiver;
import com.model.s.launcher.LauncherApplication;
import com.model.s.launcher.util.AutoChangeColorUtil;

/** Shows the current time, updated every second and when the time or the time zone changes. */
public class ClockView extends TextView {
	public Handler handler;
	public Runnable refreshTask;
	private LiveWallpaperReceiver receiver;
	/** Posts refreshTask every second while attached. */
	private final Runnable tick = new UiTaskRunnable(this, 17);
	private boolean paletteAsked;

	public ClockView(Context context) {
		this(context, null);
	}

	public ClockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshTask = () -> {
			setText(DateFormat.getTimeFormat(getContext()).format(System.currentTimeMillis()));
			// The style ClockSettingActivity saved: black, gradient (orange) or white digits.
			String theme = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("pref_widget_clock_theme_key", "");
			int color = "black".equals(theme) ? 0xFF000000 : "gradient".equals(theme) ? 0xFFFF9800 : 0xFFFFFFFF;
			// Colours that follow the wallpaper (clock_color_adapter_wallpaper): black digits over a
			// light wallpaper, white ones over any other, once the wallpaper's palette is known.
			if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("clock_color_adapter_wallpaper", false)) {
				if (AutoChangeColorUtil.mWallpaperPalette != null) {
					color = AutoChangeColorUtil.isSuperLight(AutoChangeColorUtil.mWallpaperPalette) ? 0xFF000000 : 0xFFFFFFFF;
				} else if (!paletteAsked) {
					paletteAsked = true;
					AutoChangeColorUtil.syncGetWallpaperPalette((LauncherApplication) getContext().getApplicationContext(), result -> post(refreshTask));
				}
			}
			setTextColor(color);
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
		post(tick);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getContext().unregisterReceiver(receiver);
		handler.removeCallbacks(refreshTask);
		removeCallbacks(tick);
		handler = null;
	}
}

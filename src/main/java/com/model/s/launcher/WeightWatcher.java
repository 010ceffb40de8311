/*
 * Shows one text line per process that a bound MemoryTracker follows and rewrites those lines once
 * a second. Attaching binds the service and starts a self-reposting refresh on the main looper.
 * Detaching stops that loop and unbinds. The tracker arrives through setTracker. initViews must
 * run after that, since with no tracker it leaves the view empty and refresh does nothing.
 */
package com.model.s.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Debug overlay: one line per process that MemoryTracker follows, with its current memory use. */
public class WeightWatcher extends LinearLayout {
	/**
	 * Delay in milliseconds between refreshes.
	 */
	private static final int UPDATE_RATE = 1000;

	private MemoryTracker mMemoryService;
	private final LauncherServiceConnection mConnection = new LauncherServiceConnection(this, 1);
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mRefresh = new Runnable() {
		@Override
		public void run() {
			refresh();
			// Reposting itself keeps the loop going until onDetachedFromWindow removes it.
			mHandler.postDelayed(this, UPDATE_RATE);
		}
	};

	public WeightWatcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	static void setTracker(WeightWatcher watcher, MemoryTracker tracker) {
		watcher.mMemoryService = tracker;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getContext().bindService(new Intent(getContext(), MemoryTracker.class), mConnection, Context.BIND_AUTO_CREATE);
		mHandler.post(mRefresh);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The loop is stopped before unbinding, so no refresh is left pending once detached.
		mHandler.removeCallbacks(mRefresh);
		getContext().unbindService(mConnection);
	}

	/** One line per tracked process. */
	public void initViews() {
		// Old lines are cleared first, so a second call rebuilds the list without duplicates.
		removeAllViews();
		if (mMemoryService == null) {
			return;
		}
		for (int pid : mMemoryService.getTrackedProcesses()) {
			TextView line = new TextView(getContext());
			// The pid tag is the key that refresh casts back to Integer to look up each line's
			// figures.
			line.setTag(pid);
			line.setTextColor(0xFFFFFFFF);
			line.setShadowLayer(2f, 0, 0, 0xFF000000);
			addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		refresh();
	}

	private void refresh() {
		if (mMemoryService == null) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			TextView line = (TextView) getChildAt(i);
			MemoryTracker.ProcessMemInfo info = mMemoryService.getMemInfo((Integer) line.getTag());
			// A pid with no info keeps its previous text rather than going blank.
			if (info != null) {
				line.setText(info.name + " (" + info.pid + "): pss " + info.currentPss + "K, uss " + info.currentUss
						+ "K, up " + info.getUptime() / 1000 + "s");
			}
		}
	}
}

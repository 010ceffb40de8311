package com.model.s.launcher;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

/** Watches the system settings; a change may switch 12/24-hour time, so the clock's format is redone. */
final class ClockFormatObserver extends ContentObserver {
	private final DigitalClock mClock;

	ClockFormatObserver(DigitalClock clock) {
		super(new Handler(Looper.getMainLooper()));
		mClock = clock;
	}

	@Override
	public void onChange(boolean selfChange) {
		DigitalClock.updateFormat(mClock);
	}
}

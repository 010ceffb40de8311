package com.model.s.launcher;

import android.os.Binder;

/** The local binder of MemoryTracker: it hands the service to the view that binds it. */
public class MemoryTracker$MemoryTrackerInterface extends Binder {
	final MemoryTracker outer;

	MemoryTracker$MemoryTrackerInterface(MemoryTracker outer) {
		this.outer = outer;
	}
}

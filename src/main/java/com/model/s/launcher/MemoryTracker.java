/*
 * Keeps a memory history for a list of process ids, starting with its own process. A main-thread
 * handler calls update every UPDATE_RATE ms, from onCreate until onDestroy removes the callback.
 * Each call asks ActivityManager for all tracked pids at once. It stores each process's total PSS
 * and private dirty size in that process's ring of HISTORY slots. Readers reach the service
 * through the binder from onBind and read mData and mPids. Writes are guarded by synchronizing on
 * mData.
 */
package com.model.s.launcher;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Debug;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.util.LongSparseArray;

import java.util.ArrayList;

/** Debug service that samples the memory (PSS and USS) of the launcher's processes every few seconds. */
public class MemoryTracker extends Service {
	/**
	 * Milliseconds between two samples.
	 */
	static final int UPDATE_RATE = 5000;
	/** Samples kept per process. */
	static final int HISTORY = 256;

	public static class ProcessMemInfo {
		public final int pid;
		public final String name;
		public final long startTime;
		public long currentPss;
		public long currentUss;
		public final long[] pss = new long[HISTORY];
		public final long[] uss = new long[HISTORY];
		/**
		 * Slot of the newest sample. update moves head before writing, so the first sample lands
		 * in slot 1 and slot 0 is first filled on the 256th call.
		 */
		public int head = 0;
		/**
		 * Largest PSS seen so far, starting at 1 rather than 0, so it is never zero when a reader
		 * divides by it.
		 */
		public long max = 1;

		public ProcessMemInfo(int pid, String name, long startTime) {
			this.pid = pid;
			this.name = name;
			this.startTime = startTime;
		}

		public long getUptime() {
			return SystemClock.uptimeMillis() - startTime;
		}
	}

	/**
	 * Keyed by pid. Holds the same processes as mPids, whose order gives the order of the pid
	 * array passed to getProcessMemoryInfo.
	 */
	public final LongSparseArray<ProcessMemInfo> mData = new LongSparseArray<>();
	public final ArrayList<Long> mPids = new ArrayList<>();
	private ActivityManager mAm;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Reschedules itself after each sample, so sampling goes on until onDestroy removes it.
	 */
	private final Runnable mUpdate = new Runnable() {
		@Override
		public void run() {
			update();
			mHandler.postDelayed(this, UPDATE_RATE);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mAm = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// The service's own process is tracked from the start, with its creation time as the start
		// of its uptime.
		startTrackingProcess(Process.myPid(), getPackageName(), SystemClock.uptimeMillis());
		mHandler.post(mUpdate);
	}

	@Override
	public void onDestroy() {
		mHandler.removeCallbacks(mUpdate);
		super.onDestroy();
	}

	public ProcessMemInfo getMemInfo(int pid) {
		return mData.get(pid);
	}

	public int[] getTrackedProcesses() {
		int[] pids = new int[mPids.size()];
		for (int i = 0; i < pids.length; i++) {
			pids[i] = mPids.get(i).intValue();
		}
		return pids;
	}

	public void startTrackingProcess(int pid, String name, long start) {
		synchronized (mData) {
			long key = pid;
			// A pid already tracked is ignored, so its history and start time are kept.
			if (mPids.contains(key)) {
				return;
			}
			mPids.add(key);
			mData.put(pid, new ProcessMemInfo(pid, name, start));
		}
	}

	/**
	 * infos comes back in the same order as pids, so infos[i] belongs to pids[i]. With HISTORY 256
	 * and head 255, the next sample goes to slot (255+1)%256 = 0 and overwrites the oldest one.
	 */
	void update() {
		synchronized (mData) {
			int[] pids = getTrackedProcesses();
			Debug.MemoryInfo[] infos = mAm.getProcessMemoryInfo(pids);
			for (int i = 0; i < infos.length; i++) {
				ProcessMemInfo info = mData.get(pids[i]);
				info.head = (info.head + 1) % HISTORY;
				info.pss[info.head] = info.currentPss = infos[i].getTotalPss();
				info.uss[info.head] = info.currentUss = infos[i].getTotalPrivateDirty();
				if (info.currentPss > info.max) {
					info.max = info.currentPss;
				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new MemoryTracker$MemoryTrackerInterface(this);
	}
}

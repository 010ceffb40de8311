/*
 * Callback with a single method, onAlarm, taking no arguments.
 */
package com.model.s.launcher;

public interface OnAlarmListener {
	void onAlarm();
}

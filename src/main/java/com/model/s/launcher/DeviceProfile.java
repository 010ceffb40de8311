package com.model.s.launcher;

import android.content.Context;
import android.util.DisplayMetrics;

/** The workspace grid (rows and columns) and the icon size for this device. */
public class DeviceProfile {
	public float numRows;
	public float numColumns;
	public int iconSizePx;

	public DeviceProfile(Context context, float numRows, float numColumns) {
		this.numRows = numRows;
		this.numColumns = numColumns;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		this.iconSizePx = Utilities.pxFromDp(52, metrics);
	}
}

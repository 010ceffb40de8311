package com.model.s.launcher;

import android.view.View;

/** The cell a long-pressed item sits in, and its view. */
public class CellLayout$CellInfo {
	public View cell;
	public int cellX = -1;
	public int cellY = -1;
	public int spanX;
	public int spanY;
	public long screenId;
	public long container;

	public CellLayout$CellInfo(View view, ItemInfo info) {
		cell = view;
		cellX = info.cellX;
		cellY = info.cellY;
		spanX = info.spanX;
		spanY = info.spanY;
		screenId = info.screenId;
		container = info.container;
	}
}

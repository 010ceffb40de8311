package com.model.s.launcher;

/** The screen holding a most-used list; it is told when the selection changes. */
public interface MostUsedListAdapter$updataControls {
	void updateSelectViews();
}

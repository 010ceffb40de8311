package com.model.s.launcher;

/** Tracks whether an item is being dragged on the launcher. */
public class DragController {
	private boolean mDragging;

	public boolean isDragging() {
		return mDragging;
	}

	public void startDrag() {
		mDragging = true;
	}

	public void endDrag() {
		mDragging = false;
	}
}

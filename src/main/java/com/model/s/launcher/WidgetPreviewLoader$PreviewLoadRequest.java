package com.model.s.launcher;

/**
 * A request for one widget preview, and the task loading it. Cleaning up the request hands the
 * task's spare bitmap back to the loader (FolderDelayedRunnable kind 16).
 */
public class WidgetPreviewLoader$PreviewLoadRequest {
	final WidgetPreviewLoader this$0;
	final WidgetPreviewLoader$PreviewLoadTask mTask;

	public WidgetPreviewLoader$PreviewLoadRequest(WidgetPreviewLoader loader, WidgetPreviewLoader$PreviewLoadTask task) {
		this.this$0 = loader;
		this.mTask = task;
	}

	/** Stops the load; a bitmap the task had kept for reuse goes back to the loader's pool. */
	public void cleanup() {
		mTask.cancel(true);
		if (mTask.mBitmapToRecycle != null) {
			new FolderDelayedRunnable(this, 16).run();
		}
	}
}

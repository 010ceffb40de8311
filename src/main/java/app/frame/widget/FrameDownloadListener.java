/*
 * When a frame download succeeds, posts a UiTaskRunnable with code 10 to the preview view, so the
 * follow-up step runs on the UI thread.
 */
package app.frame.widget;

import app.callbacks.UiTaskRunnable;

import com.lib.request.Request;

public final class FrameDownloadListener implements Request.DownloadCallback {

  public final FrameWidgetPreview view;

  public FrameDownloadListener(FrameWidgetPreview view) {
    this.view = view;
  }

  @Override
  public final void onSuc() {
    UiTaskRunnable task = new UiTaskRunnable(this, 10);
    view.post(task);
  }
}

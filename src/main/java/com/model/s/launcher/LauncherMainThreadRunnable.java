/*
 * Performs one of four deferred actions chosen by mode, each using the objects passed in as target
 * and item. The actions are binding an app widget in the launcher, removing a draw listener from a
 * view's tree observer, delivering a package update's modified apps, or returning a preview bitmap
 * to the loader's unused pool.
 */
package com.model.s.launcher;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

final class LauncherMainThreadRunnable implements Runnable {
    // Selects which of the merged actions this runnable performs.
    public final int mode;
    final Object target;
    final Object item;

    public LauncherMainThreadRunnable(int mode, Object target, Object item) {
        this.mode = mode;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((Launcher) target).bindAppWidget((LauncherAppWidgetInfo) item);
                return;
            case 1:
                ((AnimatorFirstDrawListener) target).view.getViewTreeObserver()
                        .removeOnDrawListener((ViewTreeObserver.OnDrawListener) item);
                return;
            case 2:
                LauncherModel$PackageUpdatedTask task = (LauncherModel$PackageUpdatedTask) target;
                LauncherModel$Callbacks callbacks;
                // The update is delivered only if the callbacks captured as item are still the
                // model's current callbacks; a cleared or replaced reference drops the update, and
                // a null item never matches.
                if (LauncherModel.getCallbacksRef(task.outer) != null) {
                    callbacks = (LauncherModel$Callbacks) LauncherModel.getCallbacksRef(task.outer).get();
                } else {
                    callbacks = null;
                }
                LauncherModel$Callbacks callbacks1 = (LauncherModel$Callbacks) item;
                if (callbacks1 == callbacks && callbacks != null) {
                    callbacks1.bindAppsUpdated(task.mModified);
                }
                return;
            // Unlike LauncherPostedRunnable, this mode returns the bitmap to the unused pool without
            // checking for cancellation. It always takes the pool's lock.
            default:
                synchronized (((WidgetPreviewLoader$PreviewLoadTask) target).outer.mUnusedBitmaps) {
                    ((WidgetPreviewLoader$PreviewLoadTask) target).outer.mUnusedBitmaps.add((Bitmap) item);
                    return;
                }
        }
    }
}

/*
 * Performs one of four deferred actions chosen by mode: binding an app widget, detaching a
 * FirstFrameAnimatorHelper from a ValueAnimator, unbinding two lists of items, or finishing a
 * widget preview load with a bitmap.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;

import java.util.ArrayList;

final class LauncherPostedRunnable implements Runnable {
    // Selects which of the merged actions this runnable performs.
    public final int mode;
    final Object target;
    final Object item;

    public LauncherPostedRunnable(int mode, Object target, Object item) {
        this.mode = mode;
        this.target = target;
        this.item = item;
    }

    /**
     * This constructor fixes mode 2, storing the first list as item and the second as target;
     * run() unbinds every entry of item, then every entry of target.
     */
    public LauncherPostedRunnable(ArrayList list, ArrayList list1) {
        mode = 2;
        item = list;
        target = list1;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((Launcher) target).bindAppWidget((LauncherAppWidgetInfo) item);
                return;
            case 1:
                ((ValueAnimator) item).removeUpdateListener((FirstFrameAnimatorHelper) target);
                return;
            case 2:
                for (ItemInfo info : (ArrayList<ItemInfo>) item) {
                    info.unbind();
                }
                for (ItemInfo info : (ArrayList<ItemInfo>) target) {
                    info.unbind();
                }
                return;
            default:
                // A task that is still live writes the bitmap to the database when shouldSaveToDb
                // allows and keeps it as mBitmapToRecycle; a cancelled task returns it to the
                // unused pool under the pool's lock.
                if (!((WidgetPreviewLoader$PreviewLoadTask) target).isCancelled()) {
                    if (WidgetPreviewLoader$PreviewLoadTask.shouldSaveToDb((WidgetPreviewLoader$PreviewLoadTask) target)) {
                        WidgetPreviewLoader$PreviewLoadTask task = (WidgetPreviewLoader$PreviewLoadTask) target;
                        task.outer.writeToDb(task.mKey, task.mVersions, (Bitmap) item);
                    }
                    ((WidgetPreviewLoader$PreviewLoadTask) target).mBitmapToRecycle = (Bitmap) item;
                } else {
                    synchronized (((WidgetPreviewLoader$PreviewLoadTask) target).outer.mUnusedBitmaps) {
                        ((WidgetPreviewLoader$PreviewLoadTask) target).outer.mUnusedBitmaps.add((Bitmap) item);
                    }
                }
                return;
        }
    }
}

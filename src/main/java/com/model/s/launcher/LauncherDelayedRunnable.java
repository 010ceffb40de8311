package com.model.s.launcher;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The type of outer is set by mode; a mismatched pair throws ClassCastException when run.
 */
final class LauncherDelayedRunnable implements Runnable {
    final Object outer;
    public final int mode;

    public LauncherDelayedRunnable(Object outer, int mode) {
        this.mode = mode;
        this.outer = outer;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                LauncherCreateFolderClickListener listener = (LauncherCreateFolderClickListener) outer;
                listener.outer.overviewModeWithAddEdit();
            }
            break;

            case 1: {
                AppWidgetResizeFrame resizeFrame = (AppWidgetResizeFrame) outer;
                resizeFrame.snapToWidget(true);
            }
            break;

            case 2: {
                AppsCustomizeTabHost customizeTabHost = (AppsCustomizeTabHost) outer;
                AppsCustomizeTabHost.getAnimationBuffer(customizeTabHost).setVisibility(View.INVISIBLE);
            }
            break;

            case 3: {
                PagedViewIcon pagedViewIcon = (PagedViewIcon) outer;
                pagedViewIcon.refreshDrawableState();
            }
            break;

            default: {
                // Any mode above 3 must be given a PopupWindow.
                PopupWindow window = (PopupWindow) outer;
                window.dismiss();
            }
            break;
        }
    }
}

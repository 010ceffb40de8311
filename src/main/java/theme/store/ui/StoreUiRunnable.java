package theme.store.ui;

import android.view.View;

/**
 * UI-thread work of the store, posted with the value it reports. Kind 1: a wallpaper page has
 * loaded, so the set screen hides its spinner.
 */
public final class StoreUiRunnable implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public StoreUiRunnable(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((WallpaperSetCallback) target).activity.progressView.setVisibility(View.GONE);
        }
    }
}

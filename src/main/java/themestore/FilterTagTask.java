package themestore;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Fades the screen behind the theme filter popup: dim true takes the window from full brightness
 * to half, false brings it back, in ten steps of 20 ms. Runs on its own thread; each step is
 * applied on the UI thread.
 */
public final class FilterTagTask implements Runnable {
    private final Activity activity;
    private final boolean dim;

    public FilterTagTask(Activity activity, boolean dim) {
        this.activity = activity;
        this.dim = dim;
    }

    @Override
    public void run() {
        for (int step = 1; step <= 10; step++) {
            final float alpha = dim ? 1f - step * 0.05f : 0.5f + step * 0.05f;
            activity.runOnUiThread(() -> {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = alpha;
                activity.getWindow().setAttributes(params);
            });
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}

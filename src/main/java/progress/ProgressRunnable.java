package progress;

import com.videoclip.VideoClipActivity;

/**
 * Shows the clip progress (0 to 1) on the clip screen; posted to its UI thread.
 */
public class ProgressRunnable implements Runnable {
    public final VideoClipActivity activity;
    public final double progress;

    public ProgressRunnable(VideoClipActivity activity, double progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        activity.showProgress(progress);
    }
}

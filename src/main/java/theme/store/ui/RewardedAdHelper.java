package theme.store.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.welrovan.theme.store.WallpaperSetActivity;

import java.util.Timer;
import java.util.TimerTask;

import ads.AdConstants;
import ads.PurchaseState;

/**
 * Shows a rewarded ad for the set screen. A loading dialog stays up until the ad shows; if it
 * does not within the timeout, the dialog closes with a message. Earning the reward unlocks the
 * wallpaper (AdRewardCallback) and stops the timeout.
 */
public final class RewardedAdHelper {
    private static final long AD_TIMEOUT_MS = 10000L;

    public final WallpaperSetActivity activity;
    public final ProgressDialog loadingDialog;
    public Timer task;

    public RewardedAdHelper(WallpaperSetActivity activity) {
        this.activity = activity;
        this.loadingDialog = new ProgressDialog(activity);
        this.loadingDialog.setCancelable(true);
    }

    public void show(PurchaseState state) {
        loadingDialog.show();
        if (task != null) {
            task.cancel();
        }
        final Timer timer = new Timer();
        task = timer;
        task.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                activity.runOnUiThread(() -> {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        Toast.makeText(activity, "Time out, please check later", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, AD_TIMEOUT_MS);
        AdConstants.getInstance(activity).showRewardedAd(state, activity, new AdRewardCallback(this));
    }
}

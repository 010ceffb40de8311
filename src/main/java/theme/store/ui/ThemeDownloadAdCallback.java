/*
 * Rewarded-ad callback for the download click listener. The reward is passed to the activity
 * through onRewardEarned, and showing the ad closes the pending dialog if it is still open.
 */
package theme.store.ui;

import ads.AdRewardCallback;

import com.welrovan.theme.store.ThemeDownloadActivity;

public final class ThemeDownloadAdCallback extends AdRewardCallback {

    public final ThemeDownloadClickListener owner;

    public ThemeDownloadAdCallback(ThemeDownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdReward() {
        ThemeDownloadActivity activity = this.owner.activity;
        int state = ThemeDownloadActivity.downloadState;
        activity.onRewardEarned();
    }

    @Override
    public final void onAdShow() {
        RewardPendingDialog dialog = this.owner.listener;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

/*
 * Rewarded-ad callback for the launch listener. Earning the reward sets the activity's rewarded
 * flag, and showing the ad closes the pending dialog if it is still open.
 */
package theme.store.ui;

import ads.AdRewardCallback;

public final class ThemeAdRewardCallback extends AdRewardCallback {

    public final ThemeDownloadLaunchListener owner;

    public ThemeAdRewardCallback(ThemeDownloadLaunchListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdReward() {
        this.owner.activity.rewarded = true;
    }

    @Override
    public final void onAdShow() {
        RewardPendingDialog dialog = this.owner.listener;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

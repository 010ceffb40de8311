/*
 * Passes rewarded-ad events to the wallpaper screen: a reward sets rewardEarned on the owner's
 * activity and posts UI task 22 to its UI thread, and a shown ad dismisses the helper's loading
 * dialog if it is up.
 */
package theme.store.ui;

import com.welrovan.theme.store.WallpaperSetActivity;


import app.callbacks.UiTaskRunnable;

public final class AdRewardCallback extends ads.AdRewardCallback {

    public final RewardedAdHelper owner;
    public AdRewardCallback(final RewardedAdHelper owner){
        this.owner = owner;
    }

    @Override
    public void onAdReward() {
        WallpaperSetActivity wallpaperSetActivity = this.owner.activity;
        wallpaperSetActivity.rewardEarned = true;
        wallpaperSetActivity.runOnUiThread(new UiTaskRunnable(this, 22));

    }

    @Override
    public void onAdShow() {

        RewardedAdHelper helper = this.owner;
        if (helper.loadingDialog.isShowing()) {
            helper.loadingDialog.dismiss();
        }

    }

}

/*
 * Click handler that shows a rewarded ad before a download. Its callback only records the reward
 * by setting the activity's rewarded flag, and it closes the pending dialog once the ad shows.
 */
package theme.store.ui;

import android.app.Application;
import android.view.View;

import ads.AdConstants;
import ads.PurchaseState;

import com.welrovan.theme.store.ThemeDownloadActivity;
import com.model.s.launcher.LauncherApplication;

public final class ThemeDownloadLaunchListener implements View.OnClickListener {

    public final ThemeDownloadActivity activity;
    public final Application application;
    public final PurchaseState helper;
    public final RewardPendingDialog listener;

    public ThemeDownloadLaunchListener(ThemeDownloadActivity activity, Application application, PurchaseState helper, RewardPendingDialog listener) {
        this.activity = activity;
        this.application = application;
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // The application must be a LauncherApplication, or this cast throws ClassCastException
        // before the ad is requested.
        var activity_ = (LauncherApplication) this.application;
        var callback = new ThemeAdRewardCallback(this);
        activity_.getClass();
        var adManager = AdConstants.getInstance(this.activity);
        adManager.showRewardedAd(this.helper, this.activity, callback);
    }
}

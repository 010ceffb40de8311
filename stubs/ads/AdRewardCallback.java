// Part of the stand-in for the app's ad layer (not served). The callback a rewarded ad reports
// to: the stand-in calls it only when a test has asked for a reward (AdConstants.rewardNext).
package ads;

public abstract class AdRewardCallback {
    public abstract void onAdReward();

    public abstract void onAdShow();
}

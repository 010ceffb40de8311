// Stand-in for the public listener interface of the mobile ads SDK (not served). Nothing calls it
// unless a test does.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}

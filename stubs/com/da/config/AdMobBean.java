// Part of the stand-in for the app's ad layer (not served): one ad unit. It loads and shows
// nothing; it only counts the calls, for tests.
package com.da.config;

import ads.AdRewardCallback;

public class AdMobBean {
    public AdRewardCallback rewardListener;
    public int loadCount;
    public String lastPlacement;

    public void loadAd() {
        loadCount++;
    }

    public void show(String placement) {
        lastPlacement = placement;
    }
}

// Part of the stand-in for the app's ad layer (not served): the screen that recommends one app
// of the feed (recommend.RecentAppsStore): the first app there. It hosts that app and its media
// view; the app's own listeners fill and close it.
package com.da.config.activity;

import android.app.Activity;
import android.os.Bundle;

import com.da.config.view.RecommendMediaView;

import recommend.RecentAppsStore;
import recommend.RecommendedApp;

public class AppRecommendActivity extends Activity {
    public RecommendedApp recommendedApp;
    /** The app the screen points to (the same one as recommendedApp). */
    public RecommendedApp appInfo;
    public RecommendMediaView mediaView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (RecentAppsStore.apps) {
            recommendedApp = RecentAppsStore.apps.isEmpty() ? null : RecentAppsStore.apps.get(0);
        }
        appInfo = recommendedApp;
        mediaView = new RecommendMediaView(this);
        setContentView(mediaView);
    }
}

// Part of the stand-in for the app's ad layer (not served): the screen that recommends one app
// of the feed (recommend.RecentAppsStore): the first app there that is not installed. It hosts
// that app, its media view and its buttons; the app's own runnables and listeners fetch the feed
// (RecentAppsTask 1, DataActionRunnable 6), fetch and show the media (DispatchRunnable 5,
// TaskRunnable2 2), open the store (actions2.ActionClickListener 4) and close it (ClickHandler 2).
package com.da.config.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.da.config.view.RecommendMediaView;

import java.io.File;

import app.actions.DataActionRunnable;
import app.actions2.ActionClickListener;
import app.callbacks.ClickHandler;
import app.callbacks.DispatchRunnable;
import app.callbacks.RecentAppsTask;
import app.callbacks.TaskRunnable2;
import recommend.RecentAppsStore;
import recommend.RecommendMediaHolder;
import recommend.RecommendedApp;

public class AppRecommendActivity extends Activity {
    public volatile RecommendedApp recommendedApp;
    /** The app the screen points to (the same one as recommendedApp). */
    public volatile RecommendedApp appInfo;
    public RecommendMediaView mediaView;
    public Button installButton;
    public Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mediaView = new RecommendMediaView(this);
        root.addView(mediaView, new LinearLayout.LayoutParams(-1, 0, 1f));
        installButton = new Button(this);
        installButton.setText(android.R.string.ok);
        installButton.setOnClickListener(new ActionClickListener(this, 4));
        root.addView(installButton);
        closeButton = new Button(this);
        closeButton.setText(android.R.string.cancel);
        closeButton.setOnClickListener(new ClickHandler(this, 2));
        root.addView(closeButton);
        setContentView(root);
        new Thread(() -> {
            new RecentAppsTask(getApplicationContext(), 1).run();
            new DataActionRunnable(getApplicationContext(), 6).run();
            synchronized (RecentAppsStore.apps) {
                recommendedApp = RecentAppsStore.apps.isEmpty() ? null : RecentAppsStore.apps.get(0);
            }
            appInfo = recommendedApp;
            if (recommendedApp != null) {
                new DispatchRunnable(5, this, getApplicationContext()).run();
                File media = RecentAppsStore.loadResource(this, Uri.parse(recommendedApp.resourceUrl),
                        recommendedApp.appName, "big_resource");
                runOnUiThread(new TaskRunnable2(2, new RecommendMediaHolder(this), media));
            }
        }, "app-recommend").start();
    }
}

package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.s10.launcher.R;

import ads.AdConstants;
import app.actions2.ClickDispatcher;
import app.cache.Delegate;
import app.theme.ThemeUtils;
import async.AsyncExecutor;
import model.ThemeInfo;

/**
 * Shows one theme (extra "theme_data") with its like count. "Apply" makes it the launcher's theme;
 * once that is done (Delegate.back, UiTaskRunnable kind 20) the ad slot below is offered.
 * The heart toggles the like (ClickDispatcher kind 28).
 */
public class ThemeApplyActivity extends Activity {
    public ThemeInfo themeInfo;
    public int likeCount;
    public boolean liked;
    public ImageView likeIcon;
    public TextView likeCountView;
    private ViewGroup adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_apply_activity);
        themeInfo = (ThemeInfo) getIntent().getSerializableExtra("theme_data");
        if (themeInfo == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.theme_apply_name)).setText(themeInfo.name);
        likeIcon = findViewById(R.id.theme_apply_like_icon);
        likeCountView = findViewById(R.id.theme_apply_like_count);
        adContainer = findViewById(R.id.theme_apply_ad);
        String likeKey = themeInfo.onlineInfo != null ? themeInfo.name : themeInfo.packageName;
        likeCount = ThemeUtils.getLikeNum(this, themeInfo.onlineInfo != null ? themeInfo.likeNum : themeInfo.localLikes, likeKey);
        liked = ThemeUtils.isLiked(this, likeKey);
        likeCountView.setText(String.valueOf(likeCount));
        likeIcon.setImageResource(liked ? R.drawable.ic_love_selected : R.drawable.ic_love);
        likeIcon.setOnClickListener(new ClickDispatcher(this, 28));
        findViewById(R.id.theme_apply_button).setOnClickListener(v -> applyTheme());
    }

    /** Saves this theme as the current one and tells the launcher, off the main thread. */
    private void applyTheme() {
        AsyncExecutor.execute(() -> {
            ThemeUtils.setThemePackageName(this, themeInfo.packageName);
            ThemeUtils.saveThemeFileName(this, themeInfo.name);
            Intent intent = new Intent(getPackageName() + ".ACTION_APPLY_THEME");
            intent.putExtra("EXTRA_THEME_FILE_NAME", themeInfo.name);
            intent.putExtra("EXTRA_THEME_PKG", themeInfo.packageName);
            intent.putExtra("EXTRA_THEME_NAME", themeInfo.name);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }, new Delegate((Object) this));
    }

    /** After applying: shows an ad when one is loaded (the stand-in never has one). */
    public void handleAd() {
        AdConstants ads = AdConstants.getInstance(this);
        ads.showAd(ads.getPurchaseState(this), this, adContainer);
    }
}

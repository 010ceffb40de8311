package com.model.s.launcher.theme;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.model.s10.launcher.R;

/**
 * Applies an icon theme package chosen in another app: extra "theme_package_name" names the
 * package and "theme_app_name" its label. The settings and the theme's wallpaper are written on a
 * background thread.
 */
public class IconThemeApplyActivity extends Activity {
    private String mThemePackageName;
    private String mThemeAppName;

    public static String getThemePackageName(IconThemeApplyActivity activity) {
        return activity.mThemePackageName;
    }

    public static String getThemeAppName(IconThemeApplyActivity activity) {
        return activity.mThemeAppName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mThemePackageName = getIntent().getStringExtra("theme_package_name");
        mThemeAppName = getIntent().getStringExtra("theme_app_name");
        if (mThemePackageName == null) {
            finish();
            return;
        }
        if (mThemeAppName == null) {
            mThemeAppName = mThemePackageName;
        }
        new Thread(new IconThemeApplyTask(this), "IconThemeApply").start();
        Toast.makeText(this, R.string.icon_theme_applied, Toast.LENGTH_SHORT).show();
        finish();
    }
}

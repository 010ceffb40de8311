package com.tcg.libgdxwallpaper;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.liveeffectlib.wallpaper.GlLiveWallpaperServices;
import com.model.s10.launcher.R;

import app.actions2.ActionClickListener;

/**
 * Start screen of the animated (GL) live wallpaper: one button sets it, or says it is already set.
 */
public class MainActivity extends Activity {
    /** Storage access, for the pictures the wallpaper can show. */
    public static final String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE"};
    /** Set once the system wallpaper picker has been asked to set the wallpaper. */
    public boolean setWallpaperRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.libgdx_wallpaper_main);
        findViewById(R.id.libgdx_set_wallpaper).setOnClickListener(new ActionClickListener(this, 3));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the picker with the wallpaper set: this screen has done its work.
        if (setWallpaperRequested && isLiveWallpaperSet()) {
            finish();
        }
    }

    public boolean isLiveWallpaperSet() {
        WallpaperInfo info = WallpaperManager.getInstance(this).getWallpaperInfo();
        return info != null && info.getServiceName().equals(GlLiveWallpaperServices.class.getName());
    }

    /** Opens the system preview of this live wallpaper, from which the user sets it. */
    public static void setLiveWallpaper(Activity activity) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, GlLiveWallpaperServices.class));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            activity.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        }
    }
}

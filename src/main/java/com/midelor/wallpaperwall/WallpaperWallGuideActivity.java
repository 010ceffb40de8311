package com.midelor.wallpaperwall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.model.s10.launcher.R;

import app.wallpaper.list.ActionClickListener;
import switcher.WallpaperSwitcher;

/**
 * Explains the photo-wall wallpaper; "next" opens its preview and leaves the guide. Two sample
 * pictures, the photos and the wall, move on at each minute's tick.
 */
public class WallpaperWallGuideActivity extends Activity {
	public WallpaperSwitcher photos;
	public WallpaperSwitcher wall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_wall_guide_activity);
		findViewById(R.id.wallpaper_wall_next).setOnClickListener(new ActionClickListener(this, 13));
		photos = new WallpaperSwitcher(findViewById(R.id.wallpaper_wall_photos), new int[]{
				R.drawable.wallpaper_internal_1, R.drawable.wallpaper_internal_2, R.drawable.wallpaper_internal_thumbnail_3});
		photos.register(this, Intent.ACTION_TIME_TICK, 2);
		wall = new WallpaperSwitcher(findViewById(R.id.wallpaper_wall_sample), new int[]{
				R.drawable.ic_photo_live_recommend_pre, R.drawable.ic_wallpaper_default_images});
		wall.register(this, Intent.ACTION_TIME_TICK, 3);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		photos.unregister(this);
		wall.unregister(this);
	}
}

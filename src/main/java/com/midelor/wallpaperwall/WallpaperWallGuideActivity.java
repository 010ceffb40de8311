package com.midelor.wallpaperwall;

import android.app.Activity;
import android.os.Bundle;

import com.model.s10.launcher.R;

import app.wallpaper.list.ActionClickListener;

/** Explains the photo-wall wallpaper; "next" opens its preview and leaves the guide. */
public class WallpaperWallGuideActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_wall_guide_activity);
		findViewById(R.id.wallpaper_wall_next).setOnClickListener(new ActionClickListener(this, 13));
	}
}

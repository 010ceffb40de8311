package com.liveeffectlib.wallpaper;

import app.wallpaper.list.LiveWallpaperEngine;

/** The live wallpaper: each engine draws the chosen effects with OpenGL ES 2. */
public class GlLiveWallpaperServices extends GLWallpaperService {
	@Override
	public Engine onCreateEngine() {
		return new LiveWallpaperEngine(this, this);
	}
}

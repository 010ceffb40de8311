package com.liveeffectlib.wallpaper;

import android.service.wallpaper.WallpaperService;

/** Base of the wallpaper services whose engines draw through a GLSurfaceView. */
public abstract class GLWallpaperService extends WallpaperService {
}

/*
 * Live wallpaper engine bound to a GLWallpaperService. The constructor supplies that service as
 * the outer instance, which an inner class such as WallpaperService.Engine must have. onCreate
 * passes the surface holder straight to the base engine.
 */
package wallpaper.engine;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.liveeffectlib.wallpaper.GLWallpaperService;

/**
 * An instance of the live wallpaper engine inside a {@link GLWallpaperService}.
 */
public final class WallpaperEngine extends WallpaperService.Engine {
    public WallpaperEngine(GLWallpaperService glWallpaperService) {
        // WallpaperService.Engine is a non-static inner class, so its constructor must be called
        // on an explicit WallpaperService instance.
        glWallpaperService.super();
    }

    @Override
    public final void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
    }

    @Override
    public final void onSurfaceCreated(SurfaceHolder surfaceHolder) {
        throw null;
    }

    @Override
    public final void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        throw null;
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        throw null;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        if (visible) {
            throw null;
        }
        throw null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        throw null;
    }
}

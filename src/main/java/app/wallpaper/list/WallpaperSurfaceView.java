/*
 * Runs GLSurfaceView rendering on a surface holder supplied by a LiveWallpaperEngine instead of
 * the view's own. The view registers itself as a callback on that holder, so surface lifecycle
 * events reach GLSurfaceView. detachSurface lets the owner trigger the view's detach handling.
 */
package app.wallpaper.list;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import com.liveeffectlib.wallpaper.GLWallpaperService;

public final class WallpaperSurfaceView extends GLSurfaceView {

    public final LiveWallpaperEngine renderer;

    public WallpaperSurfaceView(LiveWallpaperEngine renderer, GLWallpaperService glWallpaperService) {
        super(glWallpaperService);
        this.renderer = renderer;
        // the GLSurfaceView constructor called getHolder() before renderer was set
        renderer.getSurfaceHolder().addCallback(this);
    }

    /**
     * Exposes the protected onDetachedFromWindow, whose GLSurfaceView handling shuts down the
     * rendering thread.
     */
    public final void detachSurface() {
        onDetachedFromWindow();
    }

    @Override
    public final SurfaceHolder getHolder() {
        // After construction, every internal GLSurfaceView call to getHolder reaches the engine's
        // holder.
        return renderer == null ? super.getHolder() : renderer.getSurfaceHolder();
    }
}

/*
 * Runs a live wallpaper engine that draws effect nodes through an OpenGL ES 2 GLSurfaceView.
 * onCreate builds the view, configures EGL and creates the EffectRenderer. It then loads the saved
 * item list and parallax sensitivities from preferences, attaches the renderer and registers a
 * type 0 LiveWallpaperReceiver, so later broadcasts can reload items or sensitivities on the same
 * renderer. Touch and visibility events go to every effect node the renderer holds, and visibility
 * also pauses or resumes the GL view. onDestroy unregisters the receiver, releases the renderer
 * and clears renderer and context, after which the touch and visibility handlers skip the effect
 * nodes.
 */
package app.wallpaper.list;

import android.content.Context;
import android.content.IntentFilter;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import com.liveeffectlib.wallpaper.GLWallpaperService;
import com.liveeffectlib.wallpaper.GlLiveWallpaperServices;

import app.jalraro.ui.EffectHolder;
import app.jalraro.ui.EffectNode;
import app.jalraro.ui.EffectRenderer;
import parallax.ParallaxEffect;
import util.AsyncExecutor;
import analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Iterator;

public final class LiveWallpaperEngine extends WallpaperService.Engine {
    /**
     * Cleared in onDestroy; the receiver reads it on each broadcast to reach preferences and the
     * wallpaper directory.
     */
    public Context context;
    /**
     * The same service object as the service field, kept under its GLWallpaperService type so it
     * can be passed to the WallpaperSurfaceView.
     */
    public final GLWallpaperService glService;
    public WallpaperSurfaceView glView;
    /**
     * Becomes true once setRenderer has been called; until then updateVisibility leaves the GL
     * view alone.
     */
    public boolean rendererSet = false;
    public EffectRenderer renderer;
    public LiveWallpaperReceiver receiver;
    public final GlLiveWallpaperServices service;
    /**
     * Created with two zero entries and passed unchanged to every node's onTouch; this class never
     * writes to it.
     */
    public final int[] touchOffset = new int[2];

    public LiveWallpaperEngine(GlLiveWallpaperServices glLiveWallpaperServices, Context context) {
        // Qualified superclass call, because WallpaperService.Engine is an inner class and needs
        // its enclosing service instance.
        glLiveWallpaperServices.super();
        this.service = glLiveWallpaperServices;
        this.glService = glLiveWallpaperServices;
        this.context = context;
    }

    /**
     * Must run before any EGL configuration, because it creates the view that onCreate configures
     * and then hands the renderer to.
     */
    public final void createGlView(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        WallpaperSurfaceView wallpaperSurfaceView = new WallpaperSurfaceView(this, this.glService);
        this.glView = wallpaperSurfaceView;
        // Asks GLSurfaceView to keep the EGL context across pause and resume where the device
        // allows it, so GL resources need not be recreated each time the wallpaper is hidden.
        wallpaperSurfaceView.setPreserveEGLContextOnPause(true);
    }

    public final void destroyGlView() {
        super.onDestroy();
        // Detaches the view from its surface after the base engine teardown.
        this.glView.detachSurface();
    }

    public final void updateVisibility(boolean visible) {
        // GLSurfaceView only has a render thread after setRenderer, so pause and resume are
        // forwarded only once rendererSet is true.
        if (this.rendererSet) {
            GLSurfaceView view = this.glView;
            if (visible) {
                view.onResume();
            } else {
                view.onPause();
            }
        }
        super.onVisibilityChanged(visible);
    }

    @Override
    public final void onCreate(SurfaceHolder surfaceHolder) {
        createGlView(surfaceHolder);
        // GLSurfaceView accepts EGL settings only before setRenderer; these guards throw the same
        // IllegalStateException early if this instance already has a renderer.
        if (this.rendererSet) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        // Requests an OpenGL ES 2.0 context.
        this.glView.setEGLContextClientVersion(2);
        if (this.rendererSet) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        // Picks an EGL config with 8 bits each for red, green, blue and alpha, a 16-bit depth
        // buffer and no stencil buffer.
        this.glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        this.renderer = new EffectRenderer(this.context);
        String wallpaperDir = AsyncExecutor.getWallpaperDir(this.context);
        // The stored wallpaper type, 0 when unset, chooses which item list
        // AnalyticsTracker.loadItems reads from the wallpaper directory.
        int i = AsyncExecutor.getPreferences(this.context).getInt("pref_live_wallpaper_type", 0);
        ArrayList loadItems = AnalyticsTracker.loadItems(this.context, i, wallpaperDir);
        // Both sensitivities default to 0.5 when the preference is missing.
        float sensitivityX = AsyncExecutor.getPreferences(this.context).getFloat("parallax_wallpaper_sensitivity_x", 0.5f);
        float sensitivityY = AsyncExecutor.getPreferences(this.context).getFloat("parallax_wallpaper_sensitivity_y", 0.5f);
        EffectRenderer effectRenderer = this.renderer;
        effectRenderer.speedX = sensitivityX;
        // only the first parallax effect follows the sensitivity
        ParallaxEffect parallaxX = null;
        // The loop clears parallaxX for each non-parallax node and stops at the first
        // ParallaxEffect. For effects [A, P1, P2] it ends on P1, and P2 keeps its own speed; with
        // no parallax node it ends null and only the renderer gets the value.
        if (effectRenderer.effects != null) {
            Iterator<EffectHolder> it = effectRenderer.effects.iterator();
            while (it.hasNext()) {
                EffectNode effectNode = it.next().node;
                parallaxX = effectNode instanceof ParallaxEffect ? (ParallaxEffect) effectNode : null;
                if (parallaxX != null) {
                    break;
                }
            }
        }
        if (parallaxX != null) {
            parallaxX.speedX = sensitivityX;
        }
        // Same first-match search as for X, so the Y sensitivity reaches the same parallax node.
        effectRenderer.speedY = sensitivityY;
        ParallaxEffect parallaxY = null;
        if (effectRenderer.effects != null) {
            Iterator<EffectHolder> it = effectRenderer.effects.iterator();
            while (it.hasNext()) {
                EffectNode effectNode = it.next().node;
                parallaxY = effectNode instanceof ParallaxEffect ? (ParallaxEffect) effectNode : null;
                if (parallaxY != null) {
                    break;
                }
            }
        }
        if (parallaxY != null) {
            parallaxY.speedY = sensitivityY;
        }
        // The new item list is only stored here; needsRebuild tells the renderer to rebuild its
        // effects from it.
        effectRenderer.items = loadItems;
        effectRenderer.needsRebuild = true;
        // Attaches the renderer and starts the view's render thread, so every EGL setting above
        // must already be applied.
        this.glView.setRenderer(effectRenderer);
        this.rendererSet = true;
        // Type 0 makes the shared receiver class treat its target as this engine.
        this.receiver = new LiveWallpaperReceiver(this, 0);
        IntentFilter intentFilter = new IntentFilter("action_changed_live_wallpaper_items");
        Context context2 = this.context;
        // One receiver object is registered for two actions, so the single unregisterReceiver in
        // onDestroy removes both.
        ContextCompat.registerReceiver(context2, this.receiver, intentFilter, 4);
        Context context3 = this.context;
        ContextCompat.registerReceiver(context3, this.receiver, new IntentFilter("action_parallax_sensitivity_change"), 4);
    }

    @Override
    public final void onDestroy() {
        // Tears down the view first; the receiver is then unregistered while the context is still
        // set, and the context is cleared last.
        destroyGlView();
        this.context.unregisterReceiver(this.receiver);
        this.renderer.release();
        // Nulling the renderer makes onTouchEvent, onVisibilityChanged and the receiver's type 0
        // branch skip the effect nodes from now on.
        this.renderer = null;
        this.context = null;
    }

    @Override
    public final void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        super.onSurfaceChanged(surfaceHolder, format, width, height);
    }

    @Override
    public final void onSurfaceCreated(SurfaceHolder surfaceHolder) {
        super.onSurfaceCreated(surfaceHolder);
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Tells the GL view its surface is going away before the base engine handles it.
        this.glView.surfaceDestroyed(surfaceHolder);
        super.onSurfaceDestroyed(surfaceHolder);
    }

    @Override
    public final void onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        EffectRenderer effectRenderer = this.renderer;
        // The renderer is null after onDestroy, so late touch events are ignored.
        if (effectRenderer != null) {
            int[] offset = this.touchOffset;
            if (effectRenderer.effects != null) {
                Iterator<EffectHolder> it = effectRenderer.effects.iterator();
                while (it.hasNext()) {
                    EffectNode effectNode = it.next().node;
                    if (effectNode != null) {
                        effectNode.onTouch(motionEvent, offset);
                    }
                }
            }
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // Uses the service's application context, not the engine's context field, so this still
        // works after onDestroy has cleared that field.
        Context applicationContext = this.service.getApplicationContext();
        AsyncExecutor.getWallpaperDir(this.service.getApplicationContext());
        AsyncExecutor.initWallpaperContext(applicationContext);
        EffectRenderer effectRenderer = this.renderer;
        if (effectRenderer != null) {
            // On show, each node gets onVisible and then resume; lastFrameTime is set to the
            // current time between the two passes.
            if (visible) {
                if (effectRenderer.effects != null) {
                    Iterator<EffectHolder> it = effectRenderer.effects.iterator();
                    while (it.hasNext()) {
                        EffectNode effectNode = it.next().node;
                        if (effectNode != null) {
                            effectNode.onVisible();
                        }
                    }
                }
                EffectRenderer effectRenderer2 = this.renderer;
                effectRenderer2.getClass();
                effectRenderer2.lastFrameTime = System.currentTimeMillis();
                if (effectRenderer2.effects != null) {
                    Iterator<EffectHolder> it2 = effectRenderer2.effects.iterator();
                    while (it2.hasNext()) {
                        EffectNode effectNode2 = it2.next().node;
                        if (effectNode2 != null) {
                            effectNode2.resume();
                        }
                    }
                }
            } else {
                if (effectRenderer.effects != null) {
                    Iterator<EffectHolder> it3 = effectRenderer.effects.iterator();
                    while (it3.hasNext()) {
                        EffectNode effectNode3 = it3.next().node;
                        if (effectNode3 != null) {
                            effectNode3.onInvisible();
                        }
                    }
                }
                if (this.renderer.effects != null) {
                    Iterator<EffectHolder> it4 = this.renderer.effects.iterator();
                    while (it4.hasNext()) {
                        EffectNode effectNode4 = it4.next().node;
                        if (effectNode4 != null) {
                            effectNode4.pause();
                        }
                    }
                }
            }
        }
        // Runs whether or not a renderer exists; it pauses or resumes the GL view and calls the
        // base onVisibilityChanged.
        updateVisibility(visible);
    }
}

package com.model.s.launcher.graphics;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.view.Display;
import android.view.SurfaceControlViewHost;
import android.view.View;

import com.model.s.launcher.Utilities;
import com.model.s.launcher.util.Executors;

/**
 * Renders the home-screen preview into a surface the picker app shows (API 30+). The request
 * bundle carries the picker's "host_token", the "display_id" and the "width" and "height" in
 * pixels.
 */
public class PreviewSurfaceRenderer {
    private final Context mContext;
    private final IBinder mHostToken;
    private final int mWidth;
    private final int mHeight;
    private final LauncherPreviewRenderer.PreviewContext mPreviewContext;
    private final Object mViewHost;
    private volatile boolean mDestroyed;

    public PreviewSurfaceRenderer(Context context, Bundle bundle) throws Exception {
        mContext = context;
        mHostToken = bundle.getBinder("host_token");
        mWidth = bundle.getInt("width");
        mHeight = bundle.getInt("height");
        mPreviewContext = new LauncherPreviewRenderer.PreviewContext(context);
        if (Utilities.ATLEAST_R) {
            final Display display = context.getSystemService(DisplayManager.class)
                    .getDisplay(bundle.getInt("display_id"));
            // The view host must be made on the main thread.
            mViewHost = Executors.MAIN_EXECUTOR.submit(
                    () -> new SurfaceControlViewHost(mContext, display, mHostToken)).get();
        } else {
            mViewHost = null;
        }
    }

    public IBinder getHostToken() {
        return mHostToken;
    }

    /** The surface the picker embeds; null before API 30. */
    public Parcelable getSurfacePackage() {
        return Utilities.ATLEAST_R ? ((SurfaceControlViewHost) mViewHost).getSurfacePackage() : null;
    }

    /**
     * Builds the preview and puts it on the surface, on the main thread.
     */
    public void loadAsync() {
        Executors.MAIN_EXECUTOR.execute(() -> {
            if (mDestroyed || mViewHost == null) {
                return;
            }
            View view = new LauncherPreviewRenderer(mPreviewContext).createView(mWidth, mHeight);
            ((SurfaceControlViewHost) mViewHost).setView(view, mWidth, mHeight);
        });
    }

    public void destroy() {
        mDestroyed = true;
        mPreviewContext.onDestroy();
        if (mViewHost != null) {
            ((SurfaceControlViewHost) mViewHost).release();
        }
    }
}

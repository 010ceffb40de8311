package com.spx.egl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.TextureView;

import app.callbacks.DispatchRunnable;
import render.EglWindowSurface;
import render.FrameRenderer;

/**
 * Plays a video (videoPath) in a loop through a colour filter. When the view's surface is ready,
 * DispatchRunnable kind 1 sets up OpenGL on its own thread and UiTaskRunnable kind 1 starts the
 * media player on the renderer's input surface.
 */
public class MPlayerView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener {
    public String videoPath;
    public int videoWidth;
    public int videoHeight;
    /** Colour matrix for FrameRenderer; null shows the video unchanged. */
    public float[] filter;
    public EglWindowSurface windowSurface;
    public FrameRenderer renderer;
    public MediaPlayer mediaPlayer;
    /** Keeps the GL set-up thread alive while the view shows video. */
    public volatile boolean rendering;

    public MPlayerView(Context context) {
        this(context, null);
    }

    public MPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /** Chooses the video; its size is read now for the renderer's aspect ratio. */
    public void setVideoPath(String path) {
        videoPath = path;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The renderer draws a 540 x 960 picture; the view scales it to its own size.
        surface.setDefaultBufferSize(540, 960);
        rendering = true;
        new Thread(new DispatchRunnable(1, this, surface)).start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        rendering = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (renderer != null) {
            renderer.release();
        }
        if (windowSurface != null) {
            windowSurface.release();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}

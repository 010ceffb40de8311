package com.liveeffectlib.picmotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/** The pic-motion preview: draws the picture moving along the edited arrows. */
public class TestGLSurfaceView extends GLSurfaceView {
	public final PicMotionRenderer renderer = new PicMotionRenderer();

	public TestGLSurfaceView(Context context) {
		this(context, null);
	}

	public TestGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEGLContextClientVersion(2);
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		setRenderer(renderer);
	}

	/** Shows picture with this motion and starts the loop. */
	public void play(Bitmap picture, float[] arrows, float[] fixedPoints) {
		renderer.bitmap = picture;
		renderer.arrows = arrows;
		renderer.fixedPoints = fixedPoints;
		renderer.progressState.startTime = 0L;
		renderer.playing = true;
	}

	/** Stops the loop and forgets the picture and its motion. */
	public void reset() {
		renderer.playing = false;
		renderer.bitmap = null;
		renderer.arrows = null;
		renderer.fixedPoints = null;
		renderer.progressState.startTime = 0L;
	}
}

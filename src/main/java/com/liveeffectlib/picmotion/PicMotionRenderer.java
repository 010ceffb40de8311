/*
 * Renders the picture-motion preview on the GL thread. TestGLSurfaceView writes the volatile
 * picture and mark fields from the UI thread. Each frame clears to black and draws those fields
 * through an inner effect node with PicMotionEffect.drawMotion, using progressState for the loop
 * position while playing.
 */
package com.liveeffectlib.picmotion;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.jalraro.ui.EffectNode;
import motion.ProgressState;

/** Plays the edited picture motion on a TestGLSurfaceView; progressState times the loop. */
public final class PicMotionRenderer implements GLSurfaceView.Renderer {
	public final ProgressState progressState = new ProgressState();
	public volatile Bitmap bitmap;
	public volatile float[] arrows;
	public volatile float[] fixedPoints;
	public volatile boolean playing;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	private final EffectNode node = new EffectNode() {
		@Override
		public void draw(Canvas canvas) {
			// Reads the picture once, so a reset from the UI thread between the check and the draw
			// cannot pass null.
			Bitmap picture = bitmap;
			if (picture != null) {
				// When not playing, t of 0 shows the picture undeformed, since the faded second
				// mesh is then fully transparent.
				float t = playing ? progressState.progress() : 0.0F;
				PicMotionEffect.drawMotion(canvas, picture, arrows, fixedPoints, t, paint);
			}
		}

		@Override
		public void onDestroy() {
		}

		@Override
		public void onSizeChanged(int width, int height) {
		}

		@Override
		public void onStart() {
		}
	};

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		node.create();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		node.resize(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		node.draw();
	}
}

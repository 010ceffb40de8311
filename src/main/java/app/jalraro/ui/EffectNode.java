package app.jalraro.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.view.MotionEvent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * One live effect. Subclasses draw a frame on a Canvas; on the GL thread draw() paints that
 * frame into a bitmap, uploads it as a texture and blends it over the screen.
 */
public abstract class EffectNode {
	private static final String VERTEX_SHADER = "attribute vec2 aPos;attribute vec2 aUv;varying vec2 vUv;"
			+ "void main(){vUv=aUv;gl_Position=vec4(aPos,0.0,1.0);}";
	private static final String FRAGMENT_SHADER = "precision mediump float;varying vec2 vUv;uniform sampler2D uTex;"
			+ "void main(){gl_FragColor=texture2D(uTex,vUv);}";
	// x, y, u, v for a full-screen strip; v is flipped because bitmaps start at the top
	private static final float[] QUAD = {-1F, -1F, 0F, 1F, 1F, -1F, 1F, 1F, -1F, 1F, 0F, 0F, 1F, 1F, 1F, 0F};

	/** Seconds since the previous frame, set by the renderer before each draw. */
	public float elapsed;
	public int width;
	public int height;
	public boolean paused;
	public boolean visible = true;

	private Bitmap frame;
	private Canvas frameCanvas;
	private int program;
	private int texture;
	private FloatBuffer quad;

	public abstract void draw(Canvas canvas);

	public abstract void onDestroy();

	public abstract void onSizeChanged(int width, int height);

	public abstract void onStart();

	public void onTouch(MotionEvent event, int[] offset) {
	}

	public void onVisible() {
		visible = true;
	}

	public void onInvisible() {
		visible = false;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	/** Builds the GL objects in the current context (called again for every new context). */
	public void create() {
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
		GLES20.glLinkProgram(program);
		int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		texture = ids[0];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		quad.put(QUAD).position(0);
		onStart();
	}

	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
		frame = null;
		frameCanvas = null;
		onSizeChanged(width, height);
	}

	/** Draws one frame through GL. */
	public void draw() {
		if (width <= 0 || height <= 0 || program == 0) {
			return;
		}
		if (frame == null) {
			frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			frameCanvas = new Canvas(frame);
		}
		frame.eraseColor(0);
		draw(frameCanvas);
		GLES20.glUseProgram(program);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, frame, 0);
		GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTex"), 0);
		int pos = GLES20.glGetAttribLocation(program, "aPos");
		int uv = GLES20.glGetAttribLocation(program, "aUv");
		quad.position(0);
		GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
		GLES20.glEnableVertexAttribArray(pos);
		quad.position(2);
		GLES20.glVertexAttribPointer(uv, 2, GLES20.GL_FLOAT, false, 16, quad);
		GLES20.glEnableVertexAttribArray(uv);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(pos);
		GLES20.glDisableVertexAttribArray(uv);
	}

	/** Releases the GL objects (on the GL thread) and then the effect. */
	public void dispose() {
		if (program != 0) {
			GLES20.glDeleteProgram(program);
			GLES20.glDeleteTextures(1, new int[]{texture}, 0);
			program = 0;
		}
		destroy();
	}

	/** Releases the effect without touching GL. */
	public void destroy() {
		frame = null;
		frameCanvas = null;
		onDestroy();
	}

	private static int compile(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}
}

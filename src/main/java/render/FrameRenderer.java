/*
 * Puts decoded video through a colour matrix onto the EGL window surface that is current when
 * init() runs. init() builds the shader program and an external texture with that context, unbinds
 * the context from the calling thread, and starts a HandlerThread that binds it again. The
 * SurfaceTexture over the texture delivers each frame's callback on that thread, so all drawing
 * happens there. onFrameAvailable latches the frame, fits it into outputSize by inputSize's aspect
 * ratio and swaps buffers. release() frees the decoder surface at once and the GL objects on the
 * draw thread.
 */
package render;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws decoded video frames through a colour filter. init() (with the player's EGL context
 * current) makes the decoder's output surface; every new frame is then drawn on the renderer's
 * own thread, scaled to fit outputSize with the video's aspect ratio (inputSize).
 */
public final class FrameRenderer implements SurfaceTexture.OnFrameAvailableListener {
    /**
     * uScale shrinks the positions to fit the video's aspect ratio, and the texture coordinates go
     * through the SurfaceTexture's transform matrix, which can flip or crop the decoder's image.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n"
            + "attribute vec4 aTexCoord;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "uniform vec2 uScale;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = vec4(aPosition.xy * uScale, 0.0, 1.0);\n"
            + "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
            + "}\n";
    /**
     * A SurfaceTexture texture must be sampled as an external OES texture; the colour matrix then
     * multiplies each pixel's RGBA vector.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES uTexture;\n"
            + "uniform mat4 uColorMatrix;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_FragColor = uColorMatrix * texture2D(uTexture, vTexCoord);\n"
            + "}\n";
    /**
     * Four vertices of x, y, u, v that fill clip space, in triangle-strip order: bottom-left,
     * bottom-right, top-left, top-right.
     */
    private static final float[] QUAD = {-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f};

    /** 4x4 colour matrix (column-major) applied to every pixel; null draws the frame unchanged. */
    public final float[] filter;
    /**
     * When this is null or has a zero side, no scaling is done and the frame is stretched over the
     * whole output.
     */
    public ImageSize inputSize;
    /**
     * Must be set before the first frame arrives, because onFrameAvailable reads it without a null
     * check.
     */
    public ImageSize outputSize;
    /** The surface the video decoder draws into; set by init(). */
    public volatile Surface surface;

    private SurfaceTexture surfaceTexture;
    private int program;
    private int textureId;
    private EGLDisplay display;
    private EGLSurface eglSurface;
    private EGLContext context;
    private HandlerThread drawThread;
    private final float[] texMatrix = new float[16];
    private final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);

    public FrameRenderer(float[] filter) {
        this.filter = filter;
    }

    /** Needs the EGL context and window surface current on this thread; hands them to the draw thread. */
    public void init() {
        display = EGL14.eglGetCurrentDisplay();
        eglSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        context = EGL14.eglGetCurrentContext();
        program = buildProgram();
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // An EGL context is current on one thread only: the draw thread takes it over.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        drawThread = new HandlerThread("FrameRenderer");
        drawThread.start();
        Handler handler = new Handler(drawThread.getLooper());
        // This is posted before the SurfaceTexture exists, so it runs ahead of any frame callback
        // in the same queue, and drawing finds the context current.
        handler.post(() -> EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context));
        surfaceTexture = new SurfaceTexture(textureId);
        // Passing the handler runs the frame callbacks on the draw thread rather than on the
        // creating thread.
        surfaceTexture.setOnFrameAvailableListener(this, handler);
        surface = new Surface(surfaceTexture);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        texture.updateTexImage();
        texture.getTransformMatrix(texMatrix);
        GLES20.glViewport(0, 0, outputSize.width, outputSize.height);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        float scaleX = 1f;
        float scaleY = 1f;
        if (inputSize != null && inputSize.width > 0 && inputSize.height > 0) {
            float videoRatio = inputSize.width / (float) inputSize.height;
            float outputRatio = outputSize.width / (float) outputSize.height;
            // Example: a 1920x1080 video in a 1080x1920 output has a video ratio of 1.78 over an
            // output ratio of 0.56, so scaleY = 0.56/1.78 ≈ 0.32. The video then spans the full
            // width and about a third of the height, centred.
            if (videoRatio > outputRatio) {
                scaleY = outputRatio / videoRatio;
            } else {
                scaleX = videoRatio / outputRatio;
            }
        }
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uScale"), scaleX, scaleY);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        float[] color = filter;
        // A null filter draws with an identity matrix, so colours stay unchanged; this matrix is
        // made anew for each frame.
        if (color == null) {
            color = new float[16];
            Matrix.setIdentityM(color, 0);
        }
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uColorMatrix"), 1, false, color, 0);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        // The stride is 16 bytes, one vertex of four floats, so starting at the third float makes
        // the same stride read u and v.
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        EGL14.eglSwapBuffers(display, eglSurface);
    }

    /** Stops drawing and frees the decoder surface. */
    public void release() {
        // The decoder's surface is released on the calling thread, but the GL objects must be
        // freed on the draw thread, where the context is current.
        if (surface != null) {
            surface.release();
        }
        if (drawThread != null) {
            HandlerThread thread = drawThread;
            // Clearing the field makes a second release() skip the cleanup.
            drawThread = null;
            new Handler(thread.getLooper()).post(() -> {
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                GLES20.glDeleteProgram(program);
                GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
                // The EGL context and window surface are only unbound here, not destroyed.
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                thread.quit();
            });
        }
    }

    private static int buildProgram() {
        int program = GLES20.glCreateProgram();
        int vertex = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        // Deleting the shaders after linking only marks them; they are freed together with the
        // program.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}

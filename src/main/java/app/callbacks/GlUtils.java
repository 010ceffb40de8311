/*
 * Thin static wrappers over GLES30 sampler generation and the EGL Android presentation-time
 * extension.
 */
package app.callbacks;

import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES30;

public abstract class GlUtils {

    /**
     * Offset is the second parameter here but is passed last to glGenSamplers, where it is the
     * first index in samplers to fill.
     */
    public static void genSamplers(final int count, final int offset,
            final int[] samplers) {
        GLES30.glGenSamplers(count, samplers, offset);
    }

    public static void setPresentationTime(final EGLDisplay display,
            final EGLSurface eglSurface, final long timestampNs) {
        EGLExt.eglPresentationTimeANDROID(display, eglSurface, timestampNs);
    }
}

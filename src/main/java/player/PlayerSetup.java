package player;

import android.opengl.GLES20;

/** Sets the GL state the video player draws with; the player's EGL context must be current. */
public final class PlayerSetup {
    public PlayerSetup() {
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }
}

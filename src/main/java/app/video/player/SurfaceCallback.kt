/*
 * On each surface change, shows the player on the new holder and stores it, so setUp must have
 * created the player first.
 */
package app.video.player

import android.view.SurfaceHolder

class SurfaceCallback(val surface: VideoSurface) : SurfaceHolder.Callback {
    override fun surfaceCreated(holder: SurfaceHolder) {
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        surface.player!!.setDisplay(holder)
        surface.holder = holder
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }
}

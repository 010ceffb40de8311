/*
 * Holds the player, holder and prepared flag that SurfaceCallback and the prepared listeners
 * write; setUp creates a new player and registers the callback.
 */
package app.video.player

import android.media.MediaPlayer
import android.os.Build
import android.view.SurfaceHolder
import android.view.SurfaceView

class VideoSurface(val view: SurfaceView) {
    var holder: SurfaceHolder? = null
    var player: MediaPlayer? = null
    var prepared = false

    fun setUp() {
        player = MediaPlayer()
        val holder = view.holder
        if (this.holder != null) player!!.setDisplay(this.holder)
        holder.addCallback(SurfaceCallback(this))
    }

    fun seek(pos: Long) {
        if (Build.VERSION.SDK_INT >= 26) {
            // API 26 and newer seeks to the sync frame at or before pos; older versions take an
            // Int position.
            player?.seekTo(pos, MediaPlayer.SEEK_PREVIOUS_SYNC)
        } else {
            player?.seekTo(pos.toInt())
        }
    }
}

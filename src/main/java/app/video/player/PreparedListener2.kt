/*
 * Same as PreparedListener: starts playback, flags the surface prepared and loops the clip.
 */
package app.video.player

import android.media.MediaPlayer

class PreparedListener2(val surface: VideoSurface) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        mp.start()
        surface.prepared = true
        mp.isLooping = true
    }
}

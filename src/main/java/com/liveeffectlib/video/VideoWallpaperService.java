/*
 * Live wallpaper that plays, looped and with volume at zero, the video Uri stored under
 * CustomVideoSelectorActivity.PREF_VIDEO. Each surface creation builds a new MediaPlayer,
 * visibility changes start or pause it, and surface destruction releases it and sets it to null.
 */
package com.liveeffectlib.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import util.AsyncExecutor;

/** Live wallpaper that loops the video chosen in CustomVideoSelectorActivity, muted. */
public class VideoWallpaperService extends WallpaperService {
	@Override
	public Engine onCreateEngine() {
		return new VideoEngine();
	}

	final class VideoEngine extends Engine {
		private MediaPlayer player;

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			String video = AsyncExecutor.getPreferences(VideoWallpaperService.this).getString(CustomVideoSelectorActivity.PREF_VIDEO, null);
			// With no stored video, the surface stays blank and player stays null, which the other
			// callbacks check.
			if (TextUtils.isEmpty(video)) {
				return;
			}
			player = new MediaPlayer();
			try {
				player.setDataSource(VideoWallpaperService.this, Uri.parse(video));
				player.setSurface(holder.getSurface());
				player.setLooping(true);
				player.setVolume(0.0F, 0.0F);
				// Playback starts only when asynchronous preparation completes.
				player.setOnPreparedListener(MediaPlayer::start);
				player.prepareAsync();
			} catch (Exception e) {
				// A failed setup releases the half-built player and leaves player null.
				player.release();
				player = null;
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (player != null) {
				// start or pause on a player still preparing or in an error state throws
				// IllegalStateException, which is ignored here.
				try {
					if (visible) {
						player.start();
					} else {
						player.pause();
					}
				} catch (IllegalStateException ignored) {
				}
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			if (player != null) {
				player.release();
				player = null;
			}
		}
	}
}

/*
 * Lets the user pick a video through the system photo picker, previews it on a VideoSurface, and
 * on apply stores its Uri and opens the live-wallpaper preview for VideoWallpaperService, which
 * reads that stored Uri. onCreate registers the picker launcher first. It then opens the picker on
 * a fresh start, or replays the saved Uri after recreation. play is the only place that sets
 * videoUri and shows the apply button; a failed setup clears videoUri, so apply does nothing.
 */
package com.liveeffectlib.video;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.model.s10.launcher.R;
import com.videoclip.MainActivity;

import app.callbacks.ClickHandler2;
import app.video.player.PreparedListener;
import app.video.player.VideoSurface;
import util.AsyncExecutor;

/**
 * Pick a video of your own, watch it loop, and set it as the video live wallpaper; or choose one
 * with video_pick, trim it in VideoClipActivity and have the clip set (MainActivity's pick).
 */
public class CustomVideoSelectorActivity extends MainActivity {
	/**
	 * Preference key shared with VideoWallpaperService, which reads the Uri string back from the
	 * same preferences.
	 */
	public static final String PREF_VIDEO = "pref_video_wallpaper_uri";

	public VideoSurface videoSurface;
	public Uri videoUri;
	public ActivityResultLauncher<PickVisualMediaRequest> pickVideoLauncher;

	public static void start(Context context) {
		context.startActivity(new Intent(context, CustomVideoSelectorActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.libe_activity_custom_video);
		videoSurface = new VideoSurface((SurfaceView) findViewById(R.id.video_surface));
		videoSurface.setUp();
		// The result launcher is registered in onCreate, before the activity is started, because
		// registering later is rejected by the activity-result API.
		pickVideoLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
			// Cancelling the picker closes the screen only when nothing is loaded yet; after a
			// first pick, a cancelled re-pick keeps the current video.
			if (uri == null) {
				if (videoUri == null) {
					finish();
				}
				return;
			}
			play(uri);
		});
		findViewById(R.id.video_pick).setOnClickListener(new ClickHandler2(this, 3));
		findViewById(R.id.video_apply).setOnClickListener(v -> apply());
		if (savedInstanceState == null) {
			pickVideo();
		} else {
			// After recreation the picker is not reopened; the last Uri comes back from
			// onSaveInstanceState.
			Uri saved = savedInstanceState.getParcelable("video_uri");
			if (saved != null) {
				play(saved);
			}
		}
	}

	public void pickVideo() {
		pickVideoLauncher.launch(new PickVisualMediaRequest.Builder()
				.setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE).build());
	}

	public void play(Uri uri) {
		videoUri = uri;
		try {
			// A persistable read grant keeps the Uri readable for the wallpaper service after this
			// activity is gone.
			getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} catch (SecurityException ignored) {
			// picker Uris without persistable grants still play while this screen is open
		}
		try {
			// reset returns the player to its idle state so setDataSource is accepted again on a
			// second pick.
			videoSurface.getPlayer().reset();
			videoSurface.getPlayer().setDataSource(this, uri);
			if (videoSurface.getHolder() != null) {
				videoSurface.getPlayer().setDisplay(videoSurface.getHolder());
			}
			videoSurface.getPlayer().setOnPreparedListener(new PreparedListener(videoSurface));
			// Preparation runs asynchronously; PreparedListener handles the ready player.
			videoSurface.getPlayer().prepareAsync();
			findViewById(R.id.video_apply).setVisibility(View.VISIBLE);
		} catch (Exception e) {
			// Any setup failure leaves apply with nothing to set.
			videoUri = null;
		}
	}

	public void apply() {
		if (videoUri == null) {
			return;
		}
		setVideoWallpaper(this, videoUri);
		finish();
	}

	/** Gives the video to VideoWallpaperService and opens the system's live-wallpaper preview. */
	public static void setVideoWallpaper(Activity activity, Uri video) {
		// The Uri is written before the preview opens, so the engine finds it when its surface is
		// created.
		AsyncExecutor.getPreferences(activity).edit().putString(PREF_VIDEO, video.toString()).apply();
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, VideoWallpaperService.class));
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			// Fallback when the direct preview cannot be started: the general live-wallpaper
			// chooser.
			activity.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("video_uri", videoUri);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is released when the screen is destroyed; the wallpaper service later opens
		// the video with its own player.
		if (videoSurface.getPlayer() != null) {
			videoSurface.getPlayer().release();
		}
	}
}

/*
 * Runs the picture-motion editor: a TextureCoordinateView where arrows and fixed points are drawn
 * on the picked picture, and a test surface that plays them. All clicks go through one onClick.
 * startPlaying and stopPlaying swap which of the two views is visible and start or stop
 * lightnessRunnable on the main-thread handler. onResume and onPause keep the surface and that
 * runnable in step with the activity, and save writes the result to storage and preferences.
 */
package com.liveeffectlib.picmotion;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.liveeffectlib.wallpaper.LiveWallpaperItems;
import com.model.s10.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import app.databinding.PicMotionBinding;
import app.databinding.PicMotionLayoutBinding;
import app.jalraro.ui.BarChangeListener;
import app.jalraro.ui.PictureResultCallback;
import util.AsyncExecutor;

/**
 * Picture-motion editor: pick a photo, draw motion arrows and fixed points on it, preview the
 * loop at the chosen speed and set it as the live wallpaper.
 */
public class PicMotionActivity extends ComponentActivity implements View.OnClickListener {
	/**
	 * Loop durations are in milliseconds; the speed bar spans their difference, 18000.
	 */
	public static final int MAX_SPEED_TIME = 20000;
	public static final int MIN_SPEED_TIME = 2000;

	public PicMotionLayoutBinding binding;
	public final Handler handler = new Handler(Looper.getMainLooper());
	/** Moves the play view's ring while playing; reposts itself until removed. */
	public Runnable lightnessRunnable;
	public Bitmap previewBitmap;
	public boolean hasPicture;
	public ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View root = LayoutInflater.from(this).inflate(R.layout.libe_activity_pic_motion, null);
		binding = new PicMotionBinding(root, null);
		setContentView(root);
		pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
				(ActivityResultCallback) new PictureResultCallback(this, 1));

		int speedTime = AsyncExecutor.getPreferences(this).getInt("pref_pic_motion_speed_time", 10000);
		binding.speedSeekbar.setMax(MAX_SPEED_TIME - MIN_SPEED_TIME);
		binding.speedSeekbar.setOnSeekBarChangeListener(new BarChangeListener(this, 3));
		// The bar runs backwards: progress is MAX_SPEED_TIME minus the time. The default 10000
		// sits at 10000, and the fastest loop, 2000, sits at the right end, 18000.
		binding.speedSeekbar.setProgress(MAX_SPEED_TIME - speedTime);
		binding.testSurfaceView.renderer.progressState.duration = speedTime;
		// The play button's ring covers 80% of the loop, so 10000 ms gives 8000.
		binding.play.totalTime = (int) (speedTime * 0.8F);
		binding.play.playTime = binding.play.totalTime;

		View[] clickable = {binding.addWallpaper, binding.backgroundText, binding.selectPic, binding.back,
				binding.save, binding.play, binding.movePath, binding.fixedPoint, binding.remove,
				binding.revoke, binding.recovery, binding.dragUp, binding.dragDown, binding.speed};
		for (View view : clickable) {
			view.setOnClickListener(this);
		}
		lightnessRunnable = new Runnable() {
			@Override
			public void run() {
				float progress = binding.testSurfaceView.renderer.progressState.progress();
				// Progress 0.5 with totalTime 8000 sets playTime to 4000. Removing the callback
				// before every post elsewhere keeps only one copy looping.
				binding.play.playTime = (int) (progress * binding.play.totalTime);
				binding.play.invalidate();
				handler.postDelayed(this, 300);
			}
		};
		// Starts in move-path mode with the panel shown and playback stopped, so the editor is
		// visible and the runnable idle.
		selectMode(TextureCoordinateView.MODE_MOVE_PATH);
		showPanel(true);
		stopPlaying();
	}

	@Override
	protected void onResume() {
		super.onResume();
		binding.testSurfaceView.onResume();
		// Mode 1 means playing, so the ring restarts only if playback was on when the activity
		// paused.
		if (binding.play.mode == 1) {
			handler.removeCallbacks(lightnessRunnable);
			handler.post(lightnessRunnable);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		binding.testSurfaceView.onPause();
		handler.removeCallbacks(lightnessRunnable);
	}

	public void pickPicture() {
		pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
				.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
	}

	public void selectMode(int mode) {
		binding.textureCoordinateView.mode = mode;
		binding.movePath.setSelected(mode == TextureCoordinateView.MODE_MOVE_PATH);
		binding.fixedPoint.setSelected(mode == TextureCoordinateView.MODE_FIXED_POINT);
		binding.remove.setSelected(mode == TextureCoordinateView.MODE_REMOVE);
	}

	public void showPanel(boolean show) {
		binding.bottom.setVisibility(show ? View.VISIBLE : View.GONE);
		binding.dragUp.setVisibility(show ? View.GONE : View.VISIBLE);
	}

	public void startPlaying() {
		TextureCoordinateView editor = binding.textureCoordinateView;
		// The surface gets the picture and the editor's current arrows and fixed points. The
		// editor is made INVISIBLE rather than GONE, so it keeps its layout.
		binding.testSurfaceView.play(previewBitmap, editor.getArrows(), editor.getFixedPoints());
		binding.testSurfaceView.setVisibility(View.VISIBLE);
		editor.setVisibility(View.INVISIBLE);
		binding.play.mode = 1;
		binding.play.invalidate();
		handler.removeCallbacks(lightnessRunnable);
		handler.post(lightnessRunnable);
	}

	public void stopPlaying() {
		binding.testSurfaceView.reset();
		binding.testSurfaceView.setVisibility(View.INVISIBLE);
		binding.textureCoordinateView.setVisibility(View.VISIBLE);
		binding.play.mode = 0;
		binding.play.invalidate();
		handler.removeCallbacks(lightnessRunnable);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.add_wallpaper || id == R.id.background_text || id == R.id.select_pic) {
			// Playback is stopped and reset before a new picture is picked.
			stopPlaying();
			pickPicture();
		} else if (id == R.id.back) {
			finish();
		} else if (id == R.id.save) {
			save();
		} else if (id == R.id.play) {
			// Without a picture, the play button opens the picker instead.
			if (!hasPicture) {
				pickPicture();
			} else if (binding.play.mode == 1) {
				stopPlaying();
			} else {
				startPlaying();
			}
		} else if (id == R.id.move_path) {
			selectMode(TextureCoordinateView.MODE_MOVE_PATH);
		} else if (id == R.id.fixed_point) {
			selectMode(TextureCoordinateView.MODE_FIXED_POINT);
		} else if (id == R.id.remove) {
			selectMode(TextureCoordinateView.MODE_REMOVE);
		} else if (id == R.id.revoke) {
			binding.textureCoordinateView.revoke();
		} else if (id == R.id.recovery) {
			binding.textureCoordinateView.recovery();
		} else if (id == R.id.drag_down) {
			showPanel(false);
		} else if (id == R.id.drag_up || id == R.id.speed) {
			showPanel(true);
		}
	}

	/**
	 * Writes the picture to the wallpaper folder and its motion to the live-wallpaper prefs, then
	 * tells a running wallpaper to reload.
	 */
	public void save() {
		// Nothing is written until a picture exists. A failed write shows a toast and leaves the
		// preferences and the wallpaper as they were.
		if (!hasPicture || previewBitmap == null) {
			Toast.makeText(this, R.string.pic_motion_select_picture, Toast.LENGTH_SHORT).show();
			return;
		}
		// The same file name is used each time, so a new save replaces the last picture.
		File file = new File(AsyncExecutor.getWallpaperDir(this), "pic_motion.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			previewBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			Toast.makeText(this, R.string.pic_motion_save_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		TextureCoordinateView editor = binding.textureCoordinateView;
		// Arrows and fixed points are stored as Arrays.toString text, a bracketed, comma-separated
		// list of their elements.
		AsyncExecutor.getPreferences(this).edit()
				.putString("pref_pic_motion_path", file.getPath())
				.putString("pref_pic_motion_arrows", Arrays.toString(editor.getArrows()))
				.putString("pref_pic_motion_fixed_points", Arrays.toString(editor.getFixedPoints()))
				.apply();
		LiveWallpaperItems.apply(this, LiveWallpaperItems.TYPE_PIC_MOTION);
		// RESULT_OK reports the save to the activity that started this one.
		setResult(RESULT_OK);
		finish();
	}
}

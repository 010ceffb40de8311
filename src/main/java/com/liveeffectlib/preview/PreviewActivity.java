/*
 * Preview screen for one catalogue wallpaper. onCreate loads the item from the intent and shows
 * its thumbnail; when the item is local or already downloaded, it hands the sorted files of its
 * save folder to the listener and shows apply. download streams the URL on a worker thread into
 * that folder, unpacks a zip flat and deletes it, and posts progress, the file list or failure to
 * the listener on the main looper. apply stores the file list in preferences and applies the
 * pictures wallpaper.
 */
package com.liveeffectlib.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.liveeffectlib.views.DownloadProgressButton;
import com.liveeffectlib.wallpaper.LiveWallpaperItems;
import com.liveeffectlib.wallpaper.WallpaperItem;
import com.model.s10.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.util.MultiPurposeHolder;
import download.DownloadListener;
import tracking.AnalyticsTracker;
import util.AsyncExecutor;

/**
 * Shows a catalogue wallpaper: its thumbnail until downloaded, then the picture or the live
 * preview. Download fetches it (a zip is unpacked) into the wallpaper folder; apply sets it.
 */
public class PreviewActivity extends Activity {
	public static final String EXTRA_ITEM = "extra_wallpaper_item";
	public static final String EXTRA_LOCAL = "extra_is_local";

	public WallpaperItem wallpaperItem;
	public DownloadProgressButton downloadButton;
	public ImagePreviewView imagePreview;
	public LivePreviewView livePreview;
	public View applyButton;
	public DownloadListener listener;
	/**
	 * Main-looper handler, so listener calls and view changes from the download thread run on the
	 * UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** local: the wallpaper is already downloaded, so its files show at once. */
	public static void start(Context context, WallpaperItem item, boolean local) {
		Intent intent = new Intent(context, PreviewActivity.class);
		intent.putExtra(EXTRA_ITEM, item);
		intent.putExtra(EXTRA_LOCAL, local);
		// Starting an activity from a non-activity context needs a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.libe_activity_preview);
		wallpaperItem = (WallpaperItem) getIntent().getSerializableExtra(EXTRA_ITEM);
		// The single DownloadListener that reports ready files, progress and failure.
		listener = new MultiPurposeHolder(this, 0);
		downloadButton = findViewById(R.id.preview_download);
		imagePreview = findViewById(R.id.preview_image);
		livePreview = findViewById(R.id.preview_live);
		applyButton = findViewById(R.id.preview_apply);
		ImageView thumb = findViewById(R.id.preview_thumb);
		Glide.with(this).load(wallpaperItem.thumbUrl).into(thumb);
		downloadButton.updateProgress(getString(R.string.preview_download), 0);
		downloadButton.setOnClickListener(v -> download());
		applyButton.setOnClickListener(v -> apply());
		if (getIntent().getBooleanExtra(EXTRA_LOCAL, false) || wallpaperItem.downloaded) {
			listener.onWallpaperReady(listFiles(folder()));
			applyButton.setVisibility(View.VISIBLE);
		}
	}

	public File folder() {
		return new File(AnalyticsTracker.getSavePath(this, wallpaperItem.name));
	}

	/**
	 * Regular files only, sorted by path so the order is stable across calls; a missing folder
	 * gives an empty list.
	 */
	public static ArrayList<String> listFiles(File dir) {
		ArrayList<String> files = new ArrayList<>();
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isFile()) {
					files.add(child.getPath());
				}
			}
		}
		java.util.Collections.sort(files);
		return files;
	}

	/** Downloads on a worker thread; progress, result and failure reach the listener. */
	public void download() {
		downloadButton.setClickable(false);
		final File dir = folder();
		final String address = wallpaperItem.url;
		new Thread(() -> {
			try {
				dir.mkdirs();
				HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
				// This is -1 when the server sends no length, and then no progress is posted.
				int total = connection.getContentLength();
				try (InputStream in = connection.getInputStream()) {
					// Named after the URL's last path segment, or "wallpaper" when there is none.
					File file = new File(dir, TextUtils.isEmpty(fileName(address)) ? "wallpaper" : fileName(address));
					try (OutputStream out = new FileOutputStream(file)) {
						byte[] buffer = new byte[8192];
						long done = 0;
						for (int n; (n = in.read(buffer)) > 0; ) {
							out.write(buffer, 0, n);
							done += n;
							if (total > 0) {
								// done is a long, so done * 100 cannot overflow on large files;
								// 50000 of 200000 bytes gives 25.
								final int percent = (int) (done * 100 / total);
								handler.post(() -> listener.onProgressChanged(percent));
							}
						}
					}
					// Unpacked into the same folder and then removed, so the listing afterwards
					// holds only the unpacked files.
					if (file.getName().endsWith(".zip")) {
						unzip(file, dir);
						file.delete();
					}
				} finally {
					connection.disconnect();
				}
				final ArrayList<String> files = listFiles(dir);
				handler.post(() -> {
					listener.onWallpaperReady(files);
					applyButton.setVisibility(View.VISIBLE);
				});
			} catch (Exception e) {
				// Any exception, from the network or from file writes, reaches the listener as
				// onLoadFailed.
				handler.post(() -> listener.onLoadFailed());
			}
		}).start();
	}

	private static String fileName(String address) {
		// Uri drops the query, so ".../pack.zip?v=2" gives "pack.zip"; no segment gives "".
		String path = android.net.Uri.parse(address).getLastPathSegment();
		return path == null ? "" : path;
	}

	private static void unzip(File zip, File dir) throws java.io.IOException {
		try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
			byte[] buffer = new byte[8192];
			for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
				// Each entry keeps only its base name, so the archive is unpacked flat and
				// same-named entries overwrite one another in entry order.
				File out = new File(dir, new File(entry.getName()).getName());
				if (entry.isDirectory()) {
					continue;
				}
				try (OutputStream os = new FileOutputStream(out)) {
					for (int n; (n = in.read(buffer)) > 0; ) {
						os.write(buffer, 0, n);
					}
				}
			}
		}
	}

	/** Sets the downloaded pictures as the live wallpaper. */
	public void apply() {
		ArrayList<String> files = listFiles(folder());
		// The paths are joined with ";" and written before the wallpaper is applied.
		AsyncExecutor.getPreferences(this).edit().putString("pref_live_wallpaper_files", TextUtils.join(";", files)).apply();
		LiveWallpaperItems.apply(this, LiveWallpaperItems.TYPE_PICTURES);
	}
}

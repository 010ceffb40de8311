package com.android.wallpaperpicker;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.model.s10.launcher.R;

import java.io.IOException;

import app.callbacks.DispatchRunnable;
import app.sidebar.ClickActionListener;
import wallpaper.CropLoadTask;

/**
 * Shows a picture (the intent's data) the way it will sit on the home screen and sets it as the
 * wallpaper. Loading runs in a CropLoadTask; the progress view appears only if loading takes a
 * while.
 */
public class WallpaperCropActivity extends AppCompatActivity {
    public ImageView cropView;
    public View progressView;
    public View retryView;
    public CropLoadTask currentLoadTask;
    public Bitmap loadedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_crop_activity);
        cropView = findViewById(R.id.wallpaper_crop_image);
        progressView = findViewById(R.id.wallpaper_crop_progress);
        retryView = findViewById(R.id.wallpaper_crop_retry);
        findViewById(R.id.wallpaper_crop_set).setOnClickListener(v -> setWallpaper());
        Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }
        retryView.setOnClickListener(new ClickActionListener(3, this, uri));
        loadImage(uri, null, false);
    }

    /**
     * Loads uri into the crop view; onLoaded runs once it is shown. moveToLeft aligns the picture
     * to its left edge instead of centring it.
     */
    public void loadImage(Uri uri, final Runnable onLoaded, boolean moveToLeft) {
        if (currentLoadTask != null) {
            currentLoadTask.cancel(true);
        }
        retryView.setVisibility(View.GONE);
        cropView.setScaleType(moveToLeft ? ImageView.ScaleType.FIT_START : ImageView.ScaleType.CENTER_CROP);
        final CropLoadTask[] holder = new CropLoadTask[1];
        holder[0] = new CropLoadTask(this, uri, bitmap -> {
            if (holder[0] != currentLoadTask) {
                return;
            }
            currentLoadTask = null;
            progressView.setVisibility(View.GONE);
            if (bitmap == null) {
                retryView.setVisibility(View.VISIBLE);
                return;
            }
            loadedBitmap = bitmap;
            cropView.setImageBitmap(bitmap);
            if (onLoaded != null) {
                onLoaded.run();
            }
        });
        currentLoadTask = holder[0];
        // Shown after one second, and only if this load is still running then.
        progressView.postDelayed(new DispatchRunnable(10, this, holder[0]), 1000);
        holder[0].execute();
    }

    private void setWallpaper() {
        final Bitmap bitmap = loadedBitmap;
        if (bitmap == null) {
            return;
        }
        new Thread(() -> {
            boolean done;
            try {
                WallpaperManager.getInstance(this).setBitmap(bitmap);
                done = true;
            } catch (IOException e) {
                done = false;
            }
            final boolean success = done;
            runOnUiThread(() -> {
                Toast.makeText(this, success ? R.string.wallpaper_crop_done : R.string.wallpaper_crop_failed, Toast.LENGTH_SHORT).show();
                if (success) {
                    finish();
                }
            });
        }).start();
    }
}

package com.welrovan.theme.store;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.model.s10.launcher.R;
import com.welrovan.theme.store.view.CropImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;

import app.ui.ShapeUtils;
import async.AsyncExecutor;
import files.WallpaperFileUtils;
import model.ThemeItem;
import theme.store.ui.ActionClickListener;
import theme.store.ui.WallpaperTypeChangeListener;

/**
 * Crops an image to the screen (static) or to two screens (scrolling) and sets it as wallpaper.
 * The image is the intent's data Uri, or the saved file of the ThemeItem in "wallpaper_data".
 * Started with "for_result", the crop is handed back as cache/temp_wallpaper.png instead.
 */
public class WallpaperCropperActivity extends AppCompatActivity {
    public static final String EXTRA_FOR_RESULT = "for_result";
    public static final String EXTRA_SET_DIRECTLY = "set_directly";

    public CropImageView cropImageView;
    public RadioGroup wallpaperTypeGroup;
    public WallpaperManager wallpaperManager;
    public Uri wallpaperUri;
    public ThemeItem wallpaperItem;
    /** Degrees added by each tap on the rotate button. */
    public int rotateDegrees = 90;
    public boolean forResult;
    public boolean setDirectly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_cropper_activity);
        wallpaperManager = WallpaperManager.getInstance(this);
        cropImageView = findViewById(R.id.crop_image_view);
        wallpaperTypeGroup = findViewById(R.id.wallpaper_type_group);

        Intent intent = getIntent();
        forResult = intent.getBooleanExtra(EXTRA_FOR_RESULT, false);
        setDirectly = intent.getBooleanExtra(EXTRA_SET_DIRECTLY, false);
        wallpaperUri = intent.getData();
        if (wallpaperUri == null) {
            wallpaperItem = (ThemeItem) intent.getSerializableExtra("wallpaper_data");
        }

        ShapeUtils.initScreenSize(this);
        cropImageView.setAspectRatio(ShapeUtils.screenWidth, ShapeUtils.screenHeight);
        wallpaperTypeGroup.setOnCheckedChangeListener(new WallpaperTypeChangeListener(this));
        findViewById(R.id.rotate_button).setOnClickListener(new ActionClickListener(this, 0));
        findViewById(R.id.set_wallpaper_button).setOnClickListener(new app.callbacks.ClickHandler(this, 18));
        findViewById(R.id.back_button).setOnClickListener(new app.actions2.ActionClickListener(this, 23));
        // The image may be a remote address, which is read off the main thread.
        AsyncExecutor.execute(() -> {
            Bitmap bitmap = loadBitmap();
            runOnUiThread(() -> cropImageView.setImageBitmap(bitmap));
        }, null);
    }

    private Bitmap loadBitmap() {
        try {
            if (wallpaperUri != null) {
                Pair<InputStream, HttpURLConnection> pair = WallpaperFileUtils.openStream(this, wallpaperUri);
                try (InputStream in = pair.first) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    if (pair.second != null) {
                        pair.second.disconnect();
                    }
                }
            }
            if (wallpaperItem != null && WallpaperFileUtils.fileExists(wallpaperItem.localPath)) {
                return BitmapFactory.decodeFile(wallpaperItem.localPath);
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The bitmap to set: the crop scaled to the screen height (twice the width for a scrolling
     * wallpaper keeps its ratio), so a large photo is not handed to the system at full size.
     */
    public Bitmap prepareBitmap(Bitmap cropped) {
        if (cropped == null) {
            return null;
        }
        int height = ShapeUtils.screenHeight;
        if (height <= 0 || cropped.getHeight() <= height) {
            return cropped;
        }
        int width = Math.round(cropped.getWidth() * (height / (float) cropped.getHeight()));
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }
}

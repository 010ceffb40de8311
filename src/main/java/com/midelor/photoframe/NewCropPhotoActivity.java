/*
 * onCreate reads the shape and frame extras, sizes FrameShape to three quarters of the screen
 * width and builds a shape mask of that size. It then loads the intent's photo onto the surface.
 * The picker launcher replaces sourceUri and reloads the surface. Both buttons share one
 * ClickHandler of kind 9.
 */
package com.midelor.photoframe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.midelor.photoframe.util.FrameShape;
import com.midelor.photoframe.util.MySurfaceView;
import com.model.s10.launcher.R;

import app.callbacks.ClickHandler;

/**
 * Cuts a photo (the intent's data) to a shape (extra "photo_shape": 0 a circle, 16 the whole
 * square, any other a rounded square), optionally under a frame (extra "frame_res"). "action"
 * saves the source and the cut photo and returns both Uris ("selected_photo_file_path",
 * "selected_crop_photo_path"); "change_photo" picks another photo.
 */
public class NewCropPhotoActivity extends AppCompatActivity {
    public MySurfaceView surfaceView;
    public ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;
    public Uri sourceUri;
    public int photoShape;
    public FrameShape frameShape;
    /** Opaque where the photo is cut away. */
    public Bitmap shapeBitmap;
    public Bitmap frameBitmap;
    public Bitmap maskedBitmap;
    public Bitmap cropBitmap;
    public Bitmap resultBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_crop_photo_activity);
        surfaceView = findViewById(R.id.new_crop_surface);
        // Registered during onCreate, because AndroidX requires registration before the activity
        // starts. A null uri means the picker was dismissed, so the current photo stays.
        pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            if (uri != null) {
                sourceUri = uri;
                surfaceView.loadBitmap(uri);
            }
        });
        // A missing extra gives 0, the circle.
        photoShape = getIntent().getIntExtra("photo_shape", 0);
        int frameRes = getIntent().getIntExtra("frame_res", 0);
        // frame_res 0 means there is no frame, and frameBitmap stays null.
        if (frameRes != 0) {
            frameBitmap = BitmapFactory.decodeResource(getResources(), frameRes);
        }
        // Example: a screen 1080 px wide gives 810 px.
        frameShape = new FrameShape(getResources().getDisplayMetrics().widthPixels * 3 / 4);
        shapeBitmap = makeShape(frameShape.size, photoShape);
        // Replaces sourceUri with the intent's data. When that is null the surface stays empty
        // until a photo is picked.
        sourceUri = getIntent().getData();
        if (sourceUri != null) {
            surfaceView.loadBitmap(sourceUri);
        }
        ClickHandler listener = new ClickHandler(this, 9);
        findViewById(R.id.change_photo).setOnClickListener(listener);
        findViewById(R.id.action).setOnClickListener(listener);
    }

    private static Bitmap makeShape(int size, int shape) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // Starts fully opaque, then CLEAR makes the area the photo keeps transparent, so only the
        // cut-away part stays opaque.
        bitmap.eraseColor(0xFF000000);
        Canvas canvas = new Canvas(bitmap);
        Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (shape == 0) {
            // A radius of half the size touches all four edges, so only the corners stay opaque.
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, clear);
        } else if (shape == 16) {
            // Clears the whole bitmap, so nothing is cut away.
            canvas.drawRect(0, 0, size, size, clear);
        } else {
            // The corner radius is a sixth of the side; for example 810 gives 135 px.
            canvas.drawRoundRect(0, 0, size, size, size / 6f, size / 6f, clear);
        }
        return bitmap;
    }
}

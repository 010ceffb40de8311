package com.midelor.photoframe;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.midelor.photoframe.util.FrameShape;
import com.midelor.photoframe.util.MySurfaceView;
import com.model.s10.launcher.R;

import java.io.File;
import java.util.ArrayList;

import app.actions2.ClickDispatcher;
import app.cache.Delegate;
import frame.PhotoFrameState;

/**
 * Fits a photo into the frame chosen for a photo-frame widget: the photo is panned, zoomed and
 * turned on a surface behind the frame; "action" cuts it out with the frame's mask and saves it,
 * "change_photo" picks another photo.
 */
public class CropPhotoActivity extends AppCompatActivity {
    public static final int REQUEST_CHANGE_PHOTO = 230419;
    /** How the photo is cut: 0 crops the centre of the surface to the mask's size. */
    public static int cropMode = 0;

    public MySurfaceView surfaceView;
    public Bitmap photoBitmap;
    public Bitmap maskBitmap;
    public Bitmap frameBitmap;
    public Bitmap resultBitmap;
    /** Drawable of the frame, or 0 when the frame comes from framePath. */
    public int frameResId;
    public int maskResId;
    public String framePath;
    /** Kind of frame: 12, 14 and 17 send back the cropped photos, other kinds the originals. */
    public int frameType;
    public String typeFrame;
    public FrameShape frameShape;
    public int widgetId;
    public final ArrayList<Uri> cropUris = new ArrayList<>();
    public ArrayList<Uri> photoUris = new ArrayList<>();
    public ArrayList<String> photoPaths = new ArrayList<>();
    public PhotoFrameState frameState;
    public Delegate frameStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_photo_activity);
        surfaceView = findViewById(R.id.crop_surface);
        Intent intent = getIntent();
        widgetId = intent.getIntExtra("widget_id", 0);
        ArrayList<String> paths = intent.getStringArrayListExtra("is_select_images");
        if (paths != null) {
            photoPaths = paths;
        }
        ArrayList<Uri> uris = intent.getParcelableArrayListExtra("is_select_images_uri");
        if (uris != null) {
            photoUris = uris;
        } else {
            for (String path : photoPaths) {
                photoUris.add(Uri.fromFile(new File(path)));
            }
        }
        frameStore = new Delegate(this);
        frameState = frameStore.loadItem(widgetId);
        typeFrame = frameState == null ? null : frameState.lastPart;
        loadFrame(typeFrame);
        int side = getResources().getDisplayMetrics().widthPixels * 3 / 4;
        frameShape = new FrameShape(side);
        if (maskBitmap == null) {
            maskBitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            maskBitmap.eraseColor(0xFF000000);
        }
        if (frameResId > 0) {
            ((ImageView) findViewById(R.id.crop_frame)).setImageResource(frameResId);
        }
        Uri photo = intent.getData();
        if (photo == null && !photoUris.isEmpty()) {
            photo = photoUris.get(0);
        }
        if (photo != null) {
            surfaceView.loadBitmap(photo);
        }
        ClickDispatcher listener = new ClickDispatcher(this, 18);
        findViewById(R.id.change_photo).setOnClickListener(listener);
        findViewById(R.id.action).setOnClickListener(listener);
    }

    /** Finds the frame named value in photo_frame_value and takes its background and mask. */
    private void loadFrame(String value) {
        String[] values = getResources().getStringArray(R.array.photo_frame_value);
        TypedArray backgrounds = getResources().obtainTypedArray(R.array.photo_frame_bg);
        TypedArray masks = getResources().obtainTypedArray(R.array.photo_frame_mask);
        for (int i = 0; i < values.length; i++) {
            if (TextUtils.equals(value, values[i])) {
                frameType = i;
                frameResId = backgrounds.getResourceId(i, 0);
                maskResId = masks.getResourceId(i, 0);
                if (maskResId != 0) {
                    maskBitmap = BitmapFactory.decodeResource(getResources(), maskResId);
                }
                break;
            }
        }
        backgrounds.recycle();
        masks.recycle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHANGE_PHOTO && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null && !paths.isEmpty()) {
                photoPaths = paths;
                photoUris.clear();
                for (String path : paths) {
                    photoUris.add(Uri.fromFile(new File(path)));
                }
                surfaceView.loadBitmap(photoUris.get(0));
            }
        }
    }

    /**
     * Keeps the pixels of photo where mask is opaque, inside rect (in mask coordinates); the
     * result has the mask's size.
     */
    public static Bitmap applyMask(Bitmap photo, Bitmap mask, Rect rect) {
        Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(photo, null, rect, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        return result;
    }
}

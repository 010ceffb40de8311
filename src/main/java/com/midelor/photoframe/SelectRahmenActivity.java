/*
 * Shows a three-column grid of photo frame previews for one widget and, once a photo picker
 * returns, forwards the chosen photos to CropPhotoActivity. onCreate builds a FrameItem from each
 * pair of entries in the preview-resource and frame-value arrays, reads the widget id from the
 * launching intent and records the screen size. onActivityResult later reuses that widget id to
 * load the stored PhotoFrameState and to tag the crop intent. When several photos are picked, it
 * uses the screen size to bound each decoded photo. The activity finishes itself after handing
 * off, or at once when no state exists for the widget.
 */
package com.midelor.photoframe;

import app.cache.Delegate;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArraySet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.widget.flip.LayoutRegistry;
import com.model.s10.launcher.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import app.actions2.ActionClickListener;

import async.AsyncExecutor;

import rahmen.FrameAdapter;
import rahmen.FrameItem;
import rahmen.FrameSpacingDecoration;
import rahmen.RahmenConfig;

import files.WallpaperFileUtils;
import frame.PhotoFrameState;

import app.ui.DeviceUtils;
import v4.ActivityLauncher;

public class SelectRahmenActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX;
    /**
     * Filled once in onCreate, one FrameItem per frame value, in resource-array order.
     */
    public final ArrayList frameItems = new ArrayList();
    /**
     * Twelve dp converted to pixels for the current density in onCreate; zero until then.
     */
    public int itemSpacing = 0;
    public RecyclerView recyclerView;
    /**
     * Display size in pixels, set in onCreate; the multi-photo path rotates about its centre and
     * treats it as the largest size kept unscaled.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Gathers each bitmap decoded in the multi-photo path; onActivityResult only ever adds to it.
     */
    public final ArraySet selectedBitmaps = new ArraySet();

    /**
     * Taken from the launching intent (0 if absent) and passed on, so the crop screen and the
     * state lookup refer to the same widget.
     */
    public int widgetId;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is RESULT_OK; a cancelled pick or a missing intent leaves this screen open with
        // nothing started.
        if (resultCode == -1 && intent != null) {
            ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("select_result");
            ArrayList parcelableArrayListExtra = intent.getParcelableArrayListExtra("select_result_uri");
            LayoutRegistry.checkNotNull(stringArrayListExtra);
            Intent intent2 = new Intent(this, CropPhotoActivity.class);
            intent2.setData(intent.getData());
            int mode = RahmenConfig.mode;
            intent2.putExtra("widget_id", widgetId);
            intent2.putExtra("is_select_images", stringArrayListExtra);
            intent2.putExtra("is_select_images_uri", parcelableArrayListExtra);
            // Stored state for this widget; its lastPart is matched against photo_frame_value
            // below. Without it the activity closes and the crop screen is never started.
            PhotoFrameState loadItem = new Delegate(this).loadItem(widgetId);
            if (loadItem == null) {
                finish();
                return;
            }
            String frameValue = loadItem.lastPart;
            if (stringArrayListExtra.size() > 1) {
                // Several photos: decode each one, rotated by its EXIF orientation and scaled down if needed
                InputStream inputStream = null;
                Bitmap bitmap = null;
                for (String path : stringArrayListExtra) {
                    Uri fromFile = Uri.fromFile(new File(path));
                    int targetWidth = screenWidth;
                    int targetHeight = screenHeight;
                    ExifInterface exifInterface = null;
                    try {
                        exifInterface = new ExifInterface(fromFile.getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Missing EXIF data, or a file that cannot be read, gives 0 and so no
                    // rotation.
                    int attributeInt = exifInterface == null ? 0 : exifInterface.getAttributeInt("Orientation", 0);
                    // Standard EXIF orientation codes: 3 gives 180 degrees, 6 gives 90, 8 gives
                    // 270, anything else 0.
                    int rotation = attributeInt != 3 ? attributeInt != 6 ? attributeInt != 8 ? 0 : 270 : 90 : 180;
                    InputStream inputStream2 = null;
                    HttpURLConnection httpURLConnection = null;
                    try {
                        inputStream2 = inputStream;
                        Pair pair = WallpaperFileUtils.openStream(this, fromFile);
                        inputStream2 = (InputStream) pair.first;
                        httpURLConnection = (HttpURLConnection) pair.second;
                        bitmap = BitmapFactory.decodeStream(inputStream2);
                        // A null decode is replaced by a blank 1000x2000 bitmap, so the photo
                        // still ends up in selectedBitmaps; only a thrown exception leaves bitmap
                        // null.
                        if (bitmap == null) {
                            Toast.makeText(this, "Invalid Photo", Toast.LENGTH_LONG).show();
                            bitmap = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
                        }
                        Matrix matrix = new Matrix();
                        matrix.setRotate((float) rotation, (float) (targetWidth / 2), (float) (targetHeight / 2));
                        // Rotating before the size check means a 90 or 270 degree turn swaps width
                        // and height, so a 3000x4000 photo turned 90 degrees is tested as
                        // 4000x3000.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                        if (bitmap.getWidth() > targetWidth || bitmap.getHeight() > targetHeight) {
                            // Width becomes half the display width and height keeps the aspect
                            // ratio: on a 1080-pixel-wide screen a 4000x3000 bitmap becomes
                            // 540x405 (3000*540/4000), with integer division truncating the
                            // height.
                            int scaledWidth = getResources().getDisplayMetrics().widthPixels / 2;
                            bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, (bitmap.getHeight() * scaledWidth) / bitmap.getWidth(), false);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        Toast.makeText(this, "Invalid Photo", Toast.LENGTH_LONG).show();
                        bitmap = null;
                    } finally {
                        // Runs on success and on failure, so the stream is closed and any HTTP
                        // connection released before the next photo is opened.
                        AsyncExecutor.closeQuietly(inputStream2);
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    }
                    // The background, mask and value arrays are read again for every photo and
                    // matched by position, so the bg and mask arrays need at least as many entries
                    // as photo_frame_value for the lookup below to stay in range.
                    TypedArray bgArray = getResources().obtainTypedArray(R.array.photo_frame_bg);
                    int length = bgArray.length();
                    int[] bgResIds = new int[length];
                    for (int j = 0; j < length; j++) {
                        bgResIds[j] = bgArray.getResourceId(j, 0);
                    }
                    bgArray.recycle();
                    TypedArray maskArray = getResources().obtainTypedArray(R.array.photo_frame_mask);
                    int maskLength = maskArray.length();
                    int[] maskResIds = new int[maskLength];
                    for (int j = 0; j < maskLength; j++) {
                        maskResIds[j] = maskArray.getResourceId(j, 0);
                    }
                    maskArray.recycle();
                    String[] stringArray = getResources().getStringArray(R.array.photo_frame_value);
                    // Finds the position whose frame value equals the stored lastPart;
                    // TextUtils.equals treats two nulls as equal, and the loop stops at the first
                    // match.
                    for (int j = 0; j < stringArray.length; j++) {
                        if (TextUtils.equals(frameValue, stringArray[j])) {
                            int bgResId = bgResIds[j];
                            int maskResId = maskResIds[j];
                            break;
                        }
                    }
                    // A photo that failed to open or decode leaves bitmap null and is not added.
                    if (bitmap != null) {
                        selectedBitmaps.add(bitmap);
                    }
                }
            }
            // One photo or several: the crop screen gets them all.
            startActivity(intent2);
            // Finishing after starting the crop screen takes this picker out of the back stack.
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.rahemn_selelct_activity);
        widgetId = getIntent().getIntExtra("widget_id", 0);
        itemSpacing = DeviceUtils.dpToPx(12.0f, getResources().getDisplayMetrics());
        // The preview drawables decide how many frames are listed: the loop below runs to this
        // array's length, so photo_frame_value must have at least as many entries.
        TypedArray previewArray = getResources().obtainTypedArray(R.array.photo_frame_bg_preview);
        int length = previewArray.length();
        int[] previewResIds = new int[length];
        for (int i = 0; i < length; i++) {
            previewResIds[i] = previewArray.getResourceId(i, 0);
        }
        previewArray.recycle();
        String[] stringArray = getResources().getStringArray(R.array.photo_frame_value);
        for (int i2 = 0; i2 < length; i2++) {
            FrameItem frameItem = new FrameItem();
            frameItem.value = stringArray[i2];
            frameItem.previewResId = previewResIds[i2];
            frameItems.add(frameItem);
        }
        recyclerView = (RecyclerView) findViewById(R.id.rahmen_rv);
        ((TextView) findViewById(R.id.tv_cancel)).setOnClickListener(new ActionClickListener(this, 15));
        ActivityLauncher.styleStatusBar(getWindow());
        ActivityLauncher.styleNavigationBar(getWindow());
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        recyclerView.setAdapter(new FrameAdapter(this));
        // Three columns, orientation 1 (vertical), not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, 1, false));
        recyclerView.addItemDecoration(new FrameSpacingDecoration(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}

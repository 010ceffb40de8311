package com.widgetbox.lib.framewidget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.midelor.photoframe.NewCropPhotoActivity;
import com.model.s10.launcher.R;
import com.model.widget.flip.FlipClickListener;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import app.callbacks.ClickHandler2;
import app.frame.binding.FrameWidgetEditMainLayoutBinding;
import app.frame.widget.FrameDownloadListener;
import app.frame.widget.FrameWidgetPreview;

/**
 * Editor of one frame widget (extra "widget_id"): shows the frame (extra "frame_bean") with the
 * widget's photos, lets the user pick a photo per slot and saves the result.
 */
public class FrameEditActivity extends AppCompatActivity {
    /** Widget type of frame widgets in the widget box. */
    public static final int FRAME_TYPE = 1;

    public int widgetId;
    public FrameWidgetEditMainLayoutBinding binding;
    public FrameWidgetPreview preview;
    public ActivityResultLauncher<PickVisualMediaRequest> photoPicker;
    /** Cuts a picked photo for its slot (NewCropPhotoActivity). */
    public ActivityResultLauncher<Intent> photoCropper;
    /** Slot the next picked photo goes to. */
    public int pickIndex;
    /** Internal file holding the photo of a frame without slots; "" until one is picked. */
    public String tempFileName = "";
    /** The cut photos and their sources in the cache, deleted after saving. */
    public final ArrayList<Uri> tempUris = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.frame_widget_edit_main_layout, null);
        binding = new FrameWidgetEditMainLayoutBinding(root, null);
        setContentView(root);
        widgetId = getIntent().getIntExtra("widget_id", 0);
        photoPicker = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::onPhotoPicked);
        photoCropper = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPhotoCropped);
        preview = new FrameWidgetPreview(this);
        preview.bean = (FrameWidgetBean) getIntent().getSerializableExtra("frame_bean");
        binding.previewContainer.addView(preview);
        binding.close.setOnClickListener(new FlipClickListener(this, 4));
        binding.save.setOnClickListener(new ClickHandler2(this, 5));
        String saved = getSharedPreferences("widget_box_pref", MODE_PRIVATE)
                .getString("frame_widget_" + widgetId + "_photo_path", "photo_path_def");
        preview.applyPhoto(saved);
    }

    public FrameWidgetPreview getPreview() {
        return preview;
    }

    public FrameWidgetEditMainLayoutBinding getBinding() {
        return binding;
    }

    /** The frame being edited. */
    public FrameWidgetBean frameInfo() {
        return preview.bean;
    }

    /** The preview, which holds the chosen photo path. */
    public FrameWidgetPreview photoInfo() {
        return preview;
    }

    /** Opens the photo picker for slot index. */
    public void pickPhoto(int index) {
        pickIndex = index;
        photoPicker.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    private void onPhotoPicked(Uri uri) {
        if (uri == null) {
            return;
        }
        FrameWidgetBean bean = preview.bean;
        try {
            if (bean == null) {
                tempFileName = "frame_widget_" + widgetId + "_photo";
                copy(uri, openFileOutput(tempFileName, MODE_PRIVATE));
                preview.applyPhoto(tempFileName);
                return;
            }
            // Photo shape 16: the slot takes the whole square cut from the photo.
            photoCropper.launch(new Intent(this, NewCropPhotoActivity.class).setData(uri).putExtra("photo_shape", 16));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPhotoCropped(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
            return;
        }
        Uri crop = result.getData().getParcelableExtra("selected_crop_photo_path");
        tempUris.add(crop);
        tempUris.add(result.getData().getParcelableExtra("selected_photo_file_path"));
        ArrayList crops = preview.bean.getFrame_item_crop();
        while (crops.size() <= pickIndex) {
            crops.add(null);
        }
        crops.set(pickIndex, crop);
        // Lays the downloaded frame out again with the new photo.
        new FrameDownloadListener(preview).onSuc();
    }

    private void copy(Uri uri, OutputStream out) throws Exception {
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } finally {
                out.close();
            }
        }
    }

    /**
     * Records when the frame widget widgetId (showing frameName) last changed and tells the widget
     * to redraw.
     */
    public static void updateTime(Context context, int widgetId, String frameName) {
        context.getSharedPreferences("widget_box_pref", MODE_PRIVATE).edit()
                .putLong("frame_widget_" + widgetId + "_update_time", System.currentTimeMillis())
                .putString("frame_widget_" + widgetId + "_frame_name", frameName)
                .apply();
        Intent intent = new Intent("action_frame_widget_update");
        intent.putExtra("widget_id", widgetId);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}

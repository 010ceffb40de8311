/*
 * Opens the image selector for a single picture. It then passes the chosen paths and uris, with
 * the widget id, to the crop screen and finishes.
 */
package com.model.s.widget.rahmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gallery.imageselector.ImageSelectorActivity;
import com.midelor.photoframe.CropPhotoActivity;

import java.util.ArrayList;

/**
 * A screen without a face: it lets the user pick one picture for the photo-frame widget
 * (extra "widget_id") and hands it to the crop screen.
 */
public class SelectPhotoHideActivity extends Activity {
    private static final int REQUEST_PICK = 1;
    public int widgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widgetId = getIntent().getIntExtra("widget_id", 0);
        // Skipped after a re-creation because the selector is already open and its result still
        // arrives here; a second launch would stack another picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(this, ImageSelectorActivity.class);
            pick.putExtra("max_select_count", 1);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything else, such as a cancel or an empty list, opens no crop screen.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null && !paths.isEmpty()) {
                Intent crop = new Intent(this, CropPhotoActivity.class);
                crop.putExtra("widget_id", widgetId);
                crop.putExtra("is_select_images", paths);
                crop.putExtra("is_select_images_uri", data.getParcelableArrayListExtra("select_result_uri"));
                startActivity(crop);
            }
        }
        // Reached after any result, a cancel included, so this screen without a face does not stay
        // open once the selector closes.
        finish();
    }
}

/*
 * Restores the saved photo paths, shows how many are chosen, and opens an image picker whose
 * returned paths replace the selection. The new paths are saved as one newline-joined string in
 * the shared preferences that WallpaperWallServices reads each time it draws. The set and close
 * buttons are handed to listeners built with this activity.
 */
package com.midelor.wallpaperwall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.gallery.imageselector.ImageSelectorActivity;
import com.midelor.wallpaperwall.service.WallpaperWallServices;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.actions2.ActionClickListener;
import app.actions2.ClickDispatcher;

/**
 * Chooses the photos of the photo-wall live wallpaper and sets it. The chosen paths are kept for
 * WallpaperWallServices, which draws them.
 */
public class WallpaperWallPreviewActivity extends Activity {
    private static final int REQUEST_PICK = 1;
    public ArrayList<String> selectedPhotos = new ArrayList<>();
    private TextView countView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_wall_preview_activity);
        countView = findViewById(R.id.wallpaper_wall_count);
        // The paths are stored as one string joined with "\n", so splitting on "\n" gives the list
        // back; when nothing is saved the list stays empty and the count shows 0.
        String saved = getSharedPreferences(WallpaperWallServices.PREFS, MODE_PRIVATE)
                .getString(WallpaperWallServices.KEY_PHOTOS, "");
        if (!TextUtils.isEmpty(saved)) {
            selectedPhotos.addAll(Arrays.asList(saved.split("\n")));
        }
        showCount();
        findViewById(R.id.wallpaper_wall_pick).setOnClickListener(v -> {
            Intent pick = new Intent(this, ImageSelectorActivity.class);
            // Asks the picker for up to 9 photos.
            pick.putExtra("max_select_count", 9);
            startActivityForResult(pick, REQUEST_PICK);
        });
        findViewById(R.id.wallpaper_wall_set).setOnClickListener(new ActionClickListener(this, 20));
        findViewById(R.id.wallpaper_wall_close).setOnClickListener(new ClickDispatcher(this, 22));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null) {
                // The returned list replaces the old selection rather than adding to it, so
                // picking again starts over.
                selectedPhotos = paths;
                // apply() writes in the background; the wallpaper engine reads the same key again
                // on its next draw.
                getSharedPreferences(WallpaperWallServices.PREFS, MODE_PRIVATE).edit()
                        .putString(WallpaperWallServices.KEY_PHOTOS, TextUtils.join("\n", paths)).apply();
                showCount();
            }
        }
    }

    private void showCount() {
        // Fills the number of chosen photos into the wallpaper_wall_count format string.
        countView.setText(getString(R.string.wallpaper_wall_count, selectedPhotos.size()));
    }
}

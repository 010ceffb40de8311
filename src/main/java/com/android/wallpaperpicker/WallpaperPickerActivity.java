/*
 * Shows the pictures saved in the app's external "wallpapers" folder as 72 dp thumbnails after a
 * gallery tile, and shows the tapped one at full size in the preview. The gallery tile picks an
 * image, copies its bytes into that folder and then rebuilds the strip. A long press starts
 * selection mode, in which taps add a picture to the ticked list or take it off instead of
 * previewing it. Delete removes the ticked files, clicks cancel and rebuilds the strip. Set passes
 * the previewed file to the cropper.
 */
package com.android.wallpaperpicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s10.launcher.R;
import com.welrovan.theme.store.WallpaperCropperActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import app.callbacks.ClickHandler;

/**
 * The launcher's own wallpaper picker (started for ACTION_SET_WALLPAPER): the saved pictures in a
 * strip under a large preview, a tile that adds one from the gallery, "set" (through the cropper)
 * and "info". A long press on a picture starts the selection mode, in which pictures are ticked
 * and deleted; cancel (ClickHandler kind 13) ends it.
 */
public class WallpaperPickerActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    /** Set while pictures are being selected for deletion. */
    public boolean selectionMode;
    public View selectionBar;
    public TextView selectionCount;
    public View deleteButton;
    public View cancelButton;
    public HorizontalScrollView thumbScroll;
    public LinearLayout thumbStrip;
    public View setButton;
    public View infoButton;
    public TextView titleView;
    /** The picture shown in the preview, and its details for the info dialog. */
    public File selectedFile;
    public String fileName;
    public String fileTime;
    public String fileSizeKb;
    private ImageView preview;
    /**
     * Files ticked in selection mode; loadThumbnails and startSelection both empty it.
     */
    private final ArrayList<File> ticked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_picker_activity);
        preview = findViewById(R.id.wallpaper_picker_preview);
        titleView = findViewById(R.id.wallpaper_picker_title);
        infoButton = findViewById(R.id.wallpaper_picker_info);
        setButton = findViewById(R.id.wallpaper_picker_set);
        selectionBar = findViewById(R.id.wallpaper_picker_selection_bar);
        selectionCount = findViewById(R.id.wallpaper_picker_selection_count);
        deleteButton = findViewById(R.id.wallpaper_picker_delete);
        cancelButton = findViewById(R.id.wallpaper_picker_cancel);
        thumbScroll = findViewById(R.id.wallpaper_picker_scroll);
        thumbStrip = findViewById(R.id.wallpaper_picker_strip);
        infoButton.setOnClickListener(new app.wallpaper.list.ActionClickListener(this, 11));
        setButton.setOnClickListener(v -> setWallpaper());
        cancelButton.setOnClickListener(new ClickHandler(this, 13));
        // Deletes first, then clicks cancel, then reloads; the reload also empties ticked and
        // drops the hint that startSelection put at the head of the strip.
        deleteButton.setOnClickListener(v -> {
            for (File file : ticked) {
                file.delete();
            }
            cancelButton.performClick();
            loadThumbnails();
        });
        loadThumbnails();
    }

    private File wallpaperDir() {
        // Created on each call if absent, so callers can list it or write into it straight away.
        File dir = new File(getExternalFilesDir(null), "wallpapers");
        dir.mkdirs();
        return dir;
    }

    /** Fills the strip: the gallery tile, then every saved picture. */
    private void loadThumbnails() {
        thumbStrip.removeAllViews();
        ticked.clear();
        // 72 dp in pixels, truncated by the cast: at density 2.75 this is 198 px per side.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        ImageView gallery = new ImageView(this);
        gallery.setImageResource(android.R.drawable.ic_menu_gallery);
        gallery.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK));
        thumbStrip.addView(gallery, new LinearLayout.LayoutParams(size, size));
        // listFiles gives null when the folder can't be read; the strip then holds only the
        // gallery tile.
        File[] files = wallpaperDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            ImageView thumb = new ImageView(this);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Each side is decoded at an eighth of its size, so a 4000x3000 picture becomes a
            // 500x375 bitmap, which keeps a long strip small in memory.
            options.inSampleSize = 8;
            thumb.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
            thumb.setOnClickListener(v -> onThumbClick(thumb, file));
            // Returning true consumes the press, so the plain click does not also fire; otherwise
            // the picture just ticked here would be unticked again by onThumbClick.
            thumb.setOnLongClickListener(v -> {
                startSelection();
                onThumbClick(thumb, file);
                return true;
            });
            thumbStrip.addView(thumb, new LinearLayout.LayoutParams(size, size));
        }
    }

    private void onThumbClick(View thumb, File file) {
        if (selectionMode) {
            // remove returns false when the file was not ticked, so this one test toggles it; a
            // ticked picture is drawn half transparent.
            if (!ticked.remove(file)) {
                ticked.add(file);
            }
            thumb.setAlpha(ticked.contains(file) ? 0.5f : 1f);
            selectionCount.setText(String.valueOf(ticked.size()));
            return;
        }
        selectedFile = file;
        // Outside selection mode the picture is decoded at full size for the preview and
        // remembered for set.
        preview.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
    }

    /** Shows the selection bar in place of "set" and "info"; a hint leads the strip meanwhile. */
    private void startSelection() {
        // A second long press during selection returns here, so the existing ticks are kept and no
        // second hint is added.
        if (selectionMode) {
            return;
        }
        selectionMode = true;
        ticked.clear();
        selectionCount.setText("0");
        selectionBar.setVisibility(View.VISIBLE);
        selectionCount.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        setButton.setVisibility(View.GONE);
        infoButton.setVisibility(View.GONE);
        TextView hint = new TextView(this);
        hint.setText(R.string.wallpaper_picker_select_hint);
        // Index 0 places the hint before the gallery tile.
        thumbStrip.addView(hint, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Opens the shown picture in the cropper, which asks where to set it. */
    private void setWallpaper() {
        // With nothing previewed yet, set does nothing.
        if (selectedFile != null) {
            startActivity(new Intent(this, WallpaperCropperActivity.class).setData(Uri.fromFile(selectedFile)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = data != null ? data.getData() : null;
        // A cancelled pick, another request code or an empty result changes nothing.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || uri == null) {
            return;
        }
        // Named by the current time in milliseconds, so picks made at different moments don't
        // overwrite each other.
        File file = new File(wallpaperDir(), System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy removes the partial file so no broken thumbnail appears; the strip is
            // reloaded either way.
            file.delete();
        }
        loadThumbnails();
    }
}

/*
 * Loads the device's pictures on a worker thread, then on the main thread groups them by parent
 * folder and shows one group at a time in a three-column grid. Tapping a cell ticks or unticks it
 * in the static selectedImages list, up to maxCount, and refreshes both the grid and the done
 * counter. hideFolder slides the folder list away. finishSelection packs the ticked paths and uris
 * into the result Intent. allImages and the folders map hold the loaded pictures, and shownImages
 * is the list the grid adapter reads.
 */
package com.gallery.imageselector;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gallery.imageselector.entry.Image;
import com.model.s10.launcher.R;
import imageloader.ImageLoadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Picks pictures from the gallery, newest first, optionally from one folder. The chosen files come
 * back as "select_result" (paths) and "select_result_uri" (content uris); "max_select_count"
 * limits how many can be ticked (default 9).
 */
public class ImageSelectorActivity extends Activity implements ImageLoadCallback {
    /** The pictures ticked so far, in tick order. */
    public static final ArrayList<Image> selectedImages = new ArrayList<>();

    public View folderPanel;
    public View folderList;
    public View folderMask;
    public View bottomView;
    /**
     * True only when at least one folder exists besides the "all" entry.
     */
    public boolean folderEnabled;
    public boolean folderShowing;
    /**
     * Every loaded picture; the "all" entry of folders points to this same list, not a copy.
     */
    private final ArrayList<Image> allImages = new ArrayList<>();
    private final ArrayList<Image> shownImages = new ArrayList<>();
    /**
     * Insertion order is kept, so the "all" entry stays first and the folders follow in the order
     * their first picture appears.
     */
    private final LinkedHashMap<String, ArrayList<Image>> folders = new LinkedHashMap<>();
    private final ArrayList<String> folderNames = new ArrayList<>();
    /**
     * From "max_select_count", 9 when the extra is absent.
     */
    private int maxCount;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> gridAdapter;
    private TextView doneView;
    private TextView folderButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_selector_activity);
        // selectedImages is static and outlives the activity, so ticks from an earlier run are
        // dropped here.
        selectedImages.clear();
        maxCount = getIntent().getIntExtra("max_select_count", 9);
        folderPanel = findViewById(R.id.image_selector_folder_panel);
        folderList = findViewById(R.id.image_selector_folder_list);
        folderMask = findViewById(R.id.image_selector_folder_mask);
        bottomView = findViewById(R.id.image_selector_bottom);
        doneView = findViewById(R.id.image_selector_done);
        folderButton = findViewById(R.id.image_selector_folder_button);

        RecyclerView grid = findViewById(R.id.image_selector_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        gridAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.image_selector_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Image image = shownImages.get(position);
                ImageView thumb = holder.itemView.findViewById(R.id.image_selector_item_image);
                CheckBox check = holder.itemView.findViewById(R.id.image_selector_item_check);
                Glide.with(ImageSelectorActivity.this).load(image.uri).centerCrop().into(thumb);
                // Image does not override equals, so a cell shows ticked only when this very
                // object is in selectedImages.
                check.setChecked(selectedImages.contains(image));
                // Set again on every bind because a recycled holder may now show a different
                // picture.
                holder.itemView.setOnClickListener(v -> toggle(image));
            }

            @Override
            public int getItemCount() {
                return shownImages.size();
            }
        };
        grid.setAdapter(gridAdapter);

        doneView.setOnClickListener(new app.actions2.ActionClickListener(this, 5));
        findViewById(R.id.image_selector_back).setOnClickListener(v -> finish());
        folderMask.setOnClickListener(v -> hideFolder());
        folderButton.setOnClickListener(new app.actions2.ClickDispatcher(this, 9));
        // Runs before any load, showing a count of 0 with the done view disabled.
        updateDone();

        final Handler main = new Handler(Looper.getMainLooper());
        // The query runs on its own thread; the pictures are shown on the main thread.
        new Thread(new app.callbacks.TaskRunnable(5, (ImageLoadCallback) images -> main.post(() -> onImagesLoaded(images)), this)).start();
    }

    /** Shows the pictures and builds the folder list from their parent folders. */
    @Override
    public void onImagesLoaded(ArrayList images) {
        // Refilled in place; the map entry put below refers to this same list.
        allImages.clear();
        allImages.addAll(images);
        folders.clear();
        folderNames.clear();
        // Put first so that index 0 of folderNames, shown at the end, is the full set.
        folders.put(getString(R.string.image_selector_all), allImages);
        for (Image image : allImages) {
            // Groups by the parent folder's name only, so "/a/Camera/x.jpg" and "/b/Camera/y.jpg"
            // share the group "Camera"; pictures with no path go under the empty key.
            String folder = image.path == null ? "" : new File(image.path).getParentFile().getName();
            ArrayList<Image> list = folders.get(folder);
            if (list == null) {
                list = new ArrayList<>();
                folders.put(folder, list);
            }
            list.add(image);
        }
        folderNames.addAll(folders.keySet());
        // With no pictures at all, only "all" exists, the size is 1, and this is false.
        folderEnabled = folderNames.size() > 1;
        ListView list = (ListView) folderList;
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, folderNames));
        list.setOnItemClickListener((parent, view, position, id) -> {
            showFolder(folderNames.get(position));
            hideFolder();
        });
        // folderNames always holds at least the "all" entry, so index 0 exists even after an empty
        // load.
        showFolder(folderNames.get(0));
    }

    private void showFolder(String name) {
        shownImages.clear();
        // Copied into shownImages so the adapter's list stays separate from the map's lists.
        shownImages.addAll(folders.get(name));
        folderButton.setText(name);
        gridAdapter.notifyDataSetChanged();
    }

    private void toggle(Image image) {
        // Unticking always works; a tick past maxCount is ignored, so with a limit of 9 a tenth
        // tap changes nothing but still refreshes the grid.
        if (selectedImages.contains(image)) {
            selectedImages.remove(image);
        } else if (selectedImages.size() < maxCount) {
            selectedImages.add(image);
        }
        gridAdapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        // The format gets the ticked count and the limit, for example 3 and 9.
        doneView.setText(getString(R.string.image_selector_done, selectedImages.size(), maxCount));
        // Done is enabled only while at least one picture is ticked.
        doneView.setEnabled(!selectedImages.isEmpty());
    }

    public void hideFolder() {
        // Slides the list down by its own height over 300 ms; the mask below is hidden at once,
        // not when the slide ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(folderList, "translationY", 0, folderList.getHeight()).setDuration(300);
        animator.addListener(new app.callbacks.AnimatorCallbackListener(this, 2));
        animator.start();
        folderMask.setVisibility(View.GONE);
        folderShowing = false;
    }

    /** Returns the ticked pictures to the caller. */
    public void finishSelection() {
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<Uri> uris = new ArrayList<>();
        for (Image image : selectedImages) {
            // A picture with no path adds null here, so both lists keep the same length and order.
            paths.add(image.path);
            uris.add(image.uri);
        }
        Intent result = new Intent();
        result.putStringArrayListExtra("select_result", paths);
        result.putParcelableArrayListExtra("select_result_uri", uris);
        // The first uri is also set as the Intent's data, but only when something was ticked.
        if (!uris.isEmpty()) {
            result.setData(uris.get(0));
        }
        setResult(RESULT_OK, result);
        finish();
    }
}

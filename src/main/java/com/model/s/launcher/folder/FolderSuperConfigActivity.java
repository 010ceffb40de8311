/*
 * Shows a list of settings for one super folder: five fixed grid sizes, then backgrounds fetched
 * from bgListUrl on a worker thread. start stores the folder in a static field before launching
 * the activity, later steps read it through getFolderSuperLayout, and handleClick clears it and
 * finishes. A picked background goes through FlipActionClickListener. CfgDownloadCallback then
 * records the downloaded file's path on the item and applies it to the folder on the UI thread.
 */
package com.model.s.launcher.folder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lib.request.Request;
import com.model.widget.flip.FlipActionClickListener;
import com.model.s10.launcher.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import app.rennozo.ClickHandler;

/**
 * Configures the super folder being edited (set with start): its grid size and its background.
 */
public class FolderSuperConfigActivity extends Activity {
    /**
     * Static, so it outlives any activity instance and is shared by all of them; it is null before
     * start and after handleClick.
     */
    private static FolderSuperLayout sEditingLayout;
    /** The config server's list of backgrounds (a JSON array of SuperFolderBgItem); none when null. */
    public static String bgListUrl;

    /** One row of the configuration list. */
    public static class CfgItem {
        public final String title;

        public CfgItem(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    /** A grid size choice. */
    public static class GridItem extends CfgItem {
        public final int spanX;
        public final int spanY;

        public GridItem(int spanX, int spanY) {
            super(spanX + " x " + spanY);
            this.spanX = spanX;
            this.spanY = spanY;
        }
    }

    /** A background choice, downloaded before it is applied. */
    public static class BgItem extends CfgItem {
        public final SuperFolderBgItem superFolderBgItem;

        public BgItem(SuperFolderBgItem superFolderBgItem) {
            super(superFolderBgItem.name);
            this.superFolderBgItem = superFolderBgItem;
        }
    }

    /** Applies a background once its file has been downloaded. */
    public static class CfgDownloadCallback implements Request.DownloadCallback {
        final FolderSuperConfigActivity activity;
        final CfgItem item;
        /**
         * The file the download is written to; on success its absolute path is copied onto the
         * background item.
         */
        final File file;

        public CfgDownloadCallback(FolderSuperConfigActivity activity, CfgItem item, File file) {
            this.activity = activity;
            this.item = item;
            this.file = file;
        }

        @Override
        public void onSuc() {
            // Assumes the callback was built for a BgItem; any other CfgItem throws
            // ClassCastException here.
            final SuperFolderBgItem bgItem = ((BgItem) item).superFolderBgItem;
            // Set before posting, so the item keeps its path even if no folder is being edited
            // when the runnable runs.
            bgItem.filePath = file.getAbsolutePath();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FolderSuperLayout layout = activity.getFolderSuperLayout();
                    // The editing may have ended through handleClick before the download finished;
                    // the background is then not applied.
                    if (layout != null) {
                        layout.updateBgFilePath(bgItem);
                    }
                }
            });
        }

        @Override
        public void onFail() {
            // Posted to the UI thread like onSuc, since a Toast must be shown from there.
            activity.runOnUiThread(() -> Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show());
        }
    }

    public static void start(Context context, FolderSuperLayout layout) {
        sEditingLayout = layout;
        Intent intent = new Intent(context, FolderSuperConfigActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK; from
        // an activity it joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The done button: the editing ends and the screen closes. */
    public static void handleClick(FolderSuperConfigActivity activity) {
        sEditingLayout = null;
        activity.finish();
    }

    public FolderSuperLayout getFolderSuperLayout() {
        return sEditingLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.folder_super_config_title);
        final ArrayList<CfgItem> items = new ArrayList<>();
        // Each size is columns x rows and is labelled through CfgItem.toString, so GridItem(4, 3)
        // shows as "4 x 3".
        items.add(new GridItem(2, 2));
        items.add(new GridItem(3, 2));
        items.add(new GridItem(4, 2));
        items.add(new GridItem(4, 3));
        items.add(new GridItem(4, 4));
        ListView list = new ListView(this);
        // The adapter keeps the items list itself, so adapter.add below also appends to items and
        // items.get(position) stays in step with the rows.
        final ArrayAdapter<CfgItem> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items);
        list.setAdapter(adapter);
        // A grid size is applied at once (ClickHandler kind 3); a background is downloaded first
        // (FlipActionClickListener kind 3, then CfgDownloadCallback).
        list.setOnItemClickListener((parent, view, position, id) -> {
            CfgItem item = items.get(position);
            if (item instanceof BgItem) {
                new FlipActionClickListener(3, item, this).onClick(view);
            } else if (getFolderSuperLayout() != null) {
                new ClickHandler(3, item, this).onClick(view);
            }
        });
        // With no list URL, only the grid sizes are offered.
        if (bgListUrl != null) {
            new Thread(() -> {
                // The network read runs off the main thread; try-with-resources closes the stream
                // on every path, including parse errors.
                try (InputStream in = new URL(bgListUrl).openStream()) {
                    // Gson returns null for an empty body, which the next check treats as an empty
                    // list.
                    SuperFolderBgItem[] bgs = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), SuperFolderBgItem[].class);
                    if (bgs == null) {
                        return;
                    }
                    // The adapter is changed only on the UI thread; each background becomes one
                    // more row after the grid sizes.
                    runOnUiThread(() -> {
                        for (SuperFolderBgItem bg : bgs) {
                            adapter.add(new BgItem(bg));
                        }
                    });
                } catch (IOException | JsonParseException e) {
                    // A failed fetch or bad JSON is only logged, and the grid sizes stay usable.
                    e.printStackTrace();
                }
            }, "folder-bg-list").start();
        }
        TextView done = new TextView(this);
        done.setText(R.string.ok);
        done.setPadding(48, 48, 48, 48);
        done.setOnClickListener(v -> handleClick(FolderSuperConfigActivity.this));
        // A footer, so it stays below every row, including backgrounds added after the fetch.
        list.addFooterView(done);
        setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}

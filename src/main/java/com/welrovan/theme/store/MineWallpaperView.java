/*
 * Shows the saved wallpapers in a RecyclerView whose layout manager, decoration and cells come
 * from MineWallpaperAdapter. refresh reloads the list from WallpaperFileUtils and rebuilds the
 * parallel path list. The first time, it also registers a non-exported receiver for the refresh
 * broadcast. Detaching from the window unregisters it, so the next refresh registers again.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.wallpaper.list.LiveWallpaperReceiver;
import theme.store.ui.MineWallpaperAdapter;
import theme.store.ui.WallpaperItem2;
import wallpaperfile.WallpaperFileUtils;

/**
 * The "Mine" wallpapers page: two header cells (photo album, other), then the saved wallpapers.
 * A wallpaper saved by the store ("<package>.refreshwallpaper1") makes the list load again.
 */
public class MineWallpaperView extends FrameLayout {
    public final Context context;
    public final Activity activity;
    public final Drawable placeholder = new ColorDrawable(0xFFE0E0E0);
    public ArrayList<WallpaperItem2> wallpapers = new ArrayList<>();
    /** The saved wallpapers' file paths, in list order. */
    public ArrayList<String> items = new ArrayList<>();
    public final RecyclerView recyclerView;
    public final MineWallpaperAdapter listAdapter;
    public LiveWallpaperReceiver receiver;

    public MineWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Context c = context;
        // Unwraps context wrappers until an Activity is found; the view must be created from an
        // Activity context, because a chain that ends in any other context makes the cast below
        // throw ClassCastException.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        this.activity = (Activity) c;
        recyclerView = new RecyclerView(context);
        listAdapter = new MineWallpaperAdapter(this, activity);
        recyclerView.setLayoutManager(listAdapter.layoutManager);
        recyclerView.addItemDecoration(listAdapter.decoration);
        recyclerView.setAdapter(listAdapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The file paths of these wallpapers. */
    public static ArrayList<String> buildItems(ArrayList<WallpaperItem2> wallpapers) {
        ArrayList<String> paths = new ArrayList<>();
        for (WallpaperItem2 item : wallpapers) {
            paths.add(item.path);
        }
        return paths;
    }

    /** Loads the saved wallpapers and waits for the next one to be saved. */
    public void refresh(Object unused) {
        wallpapers = WallpaperFileUtils.loadWallpapers();
        items = buildItems(wallpapers);
        listAdapter.notifyDataSetChanged();
        // The null check keeps repeated refresh calls from registering a second receiver.
        if (receiver == null) {
            receiver = new LiveWallpaperReceiver(this, 100);
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app and the system;
            // the action is prefixed with the app's own package name.
            ContextCompat.registerReceiver(context, receiver,
                    new IntentFilter(context.getPackageName() + ".refreshwallpaper1"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without a registration, for example when refresh never ran, unregisterReceiver would
        // throw IllegalArgumentException; clearing the field lets a later refresh register anew.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}

/*
 * Inflates a vertical section with a more link and a horizontal RecyclerView. Its FeedAdapter
 * reads the public items list directly; setItems replaces that list and then notifies the adapter.
 * Each bound row gets its name, a Glide-loaded thumbnail, and a click listener built with this
 * view and the item it now shows.
 */
package com.welrovan.theme.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.liveeffectlib.wallpaper.WallpaperItem;
import com.model.s10.launcher.R;
import com.model.widget.flip.FlipActionClickListener;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ActionClickListener;

/**
 * Live-wallpaper row of the theme store: a title with a "more" link to the live-wallpaper store
 * and a horizontal strip of wallpapers; tapping one opens its preview.
 */
public class LiveWallpaperFeedView extends LinearLayout {
    public final RecyclerView listView;
    /**
     * Shared with FeedAdapter, which reads it in getItemCount and onBindViewHolder; any change
     * made outside setItems needs its own adapter notification.
     */
    public final ArrayList<WallpaperItem> items = new ArrayList<>();

    public LiveWallpaperFeedView(Context context) {
        this(context, null);
    }

    public LiveWallpaperFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaching the inflated layout to this view makes its children reachable by the
        // findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.live_wallpaper_feed_view, this, true);
        // The listener receives this view and the value 3; what a tap does is decided inside
        // ActionClickListener.
        findViewById(R.id.live_wallpaper_feed_more).setOnClickListener(new ActionClickListener(this, 3));
        listView = findViewById(R.id.live_wallpaper_feed_list);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        listView.setAdapter(new FeedAdapter());
    }

    /** Shows these wallpapers. */
    public void setItems(List<WallpaperItem> list) {
        items.clear();
        // Copies the elements, so later changes to the passed list do not reach the adapter; a
        // null list would throw here.
        items.addAll(list);
        listView.getAdapter().notifyDataSetChanged();
    }

    static final class FeedHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;

        FeedHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.widget_wallpaper_thumb);
            name = view.findViewById(R.id.widget_wallpaper_name);
        }
    }

    final class FeedAdapter extends RecyclerView.Adapter<FeedHolder> {
        @Override
        public FeedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FeedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_wallpaper_item, parent, false));
        }

        @Override
        public void onBindViewHolder(FeedHolder holder, int position) {
            // The position is valid for items because getItemCount returns its size.
            WallpaperItem item = items.get(position);
            holder.name.setText(item.name);
            // Glide's request is tied to this view; loading into a recycled holder's ImageView
            // replaces that view's earlier request, so an old thumbnail cannot land on a reused
            // row.
            Glide.with(LiveWallpaperFeedView.this).load(item.thumbUrl).into(holder.thumb);
            // A new listener is set on every bind so a recycled row acts on the item it shows now,
            // not the one it showed before.
            holder.itemView.setOnClickListener(new FlipActionClickListener(1, LiveWallpaperFeedView.this, item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}

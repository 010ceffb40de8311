/*
 * Lists one text row per wallpaper kind that still has saved parts, found by
 * LiveWallpaperItems.load in the wallpaper directory. The constructor only installs an empty
 * adapter, so loadData must be called, after type is set, to fill the list. kinds is shared state:
 * loadData rebuilds it, and the adapter reads it for the row count and for binding, where each
 * entry indexes TITLES. A tap walks the context chain up to the hosting Activity and hands it that
 * row's kind.
 */
package com.liveeffectlib.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;
import util.AsyncExecutor;

import java.util.ArrayList;

/**
 * The user's own live wallpapers in the store's "Mine" tab: one row per kind the user has made
 * (downloaded pictures, DIY effects, photo particles, picture motion); a tap sets that kind as the
 * live wallpaper. With type 0 every kind with saved parts is listed, otherwise only that kind - 1.
 */
public class MineWallpaperRecyclerView extends RecyclerView {
    /**
     * Indexed by kind; loadData loops over its length, so adding a title here also adds a kind to
     * check.
     */
    private static final int[] TITLES = {R.string.mine_live_wallpaper_pictures, R.string.mine_live_wallpaper_diy,
            R.string.mine_live_wallpaper_particles, R.string.mine_live_wallpaper_pic_motion};
    public int type;
    /**
     * Kind indices in ascending order, rebuilt from scratch by each loadData call.
     */
    private final ArrayList<Integer> kinds = new ArrayList<>();

    public MineWallpaperRecyclerView(Context context) {
        this(context, null);
    }

    public MineWallpaperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // The listener captures this local kind, so a tap applies the kind bound to this
                // row rather than re-reading kinds later.
                int kind = kinds.get(position);
                ((TextView) holder.itemView).setText(TITLES[kind]);
                holder.itemView.setOnClickListener(v -> {
                    // When no Activity is found in the context chain, the tap does nothing.
                    Activity activity = activity();
                    if (activity != null) {
                        LiveWallpaperItems.apply(activity, kind);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return kinds.size();
            }
        });
    }

    /** Lists the kinds that have saved parts. */
    public void loadData() {
        kinds.clear();
        String dir = AsyncExecutor.getWallpaperDir(getContext());
        for (int kind = 0; kind < TITLES.length; kind++) {
            // Example: with type 3 only kind 2 passes the first test, and it is listed only if
            // load returns a non-empty list; with type 0 all four kinds are checked.
            if ((type == 0 || type - 1 == kind) && !LiveWallpaperItems.load(getContext(), kind, dir).isEmpty()) {
                kinds.add(kind);
            }
        }
        getAdapter().notifyDataSetChanged();
    }

    private Activity activity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers such as theme wrappers until it reaches an Activity or a
        // context that is not a wrapper.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}

/*
 * Binds a list of wallpaper items to cells inflated from widget_wallpaper_item. Each cell shows
 * the item's name and a thumbnail loaded by Glide from thumbUrl, and gets a ClickActionListener
 * built from this adapter, the holder and the item.
 */
package widgetbase;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.liveeffectlib.wallpaper.WallpaperItem;
import com.model.s10.launcher.R;

import java.util.ArrayList;

import app.sidebar.ClickActionListener;

/**
 * Wallpapers offered inside a widget; hostView is the widget view that shows the list.
 */
public final class WallpaperListAdapter extends RecyclerView.Adapter<WallpaperListHolder> {
    public final android.view.View hostView;
    /**
     * Held by reference, not copied; when its owner changes it, RecyclerView shows the change only
     * after the adapter is notified.
     */
    public final ArrayList<WallpaperItem> items;

    public WallpaperListAdapter(android.view.View hostView, ArrayList<WallpaperItem> items) {
        this.hostView = hostView;
        this.items = items;
    }

    @Override
    public WallpaperListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WallpaperListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_wallpaper_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WallpaperListHolder holder, int position) {
        WallpaperItem item = items.get(position);
        holder.name.setText(item.name);
        // Glide's requests follow hostView's lifecycle, and loading into a recycled cell's thumb
        // replaces the request that cell had before.
        Glide.with(hostView).load(item.thumbUrl).into(holder.thumb);
        holder.itemView.setOnClickListener(new ClickActionListener(this, holder, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

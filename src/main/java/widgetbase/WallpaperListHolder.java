/*
 * Looks up a wallpaper cell's thumbnail and name views once, when the holder is made, so each bind
 * reuses them.
 */
package widgetbase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

/**
 * One wallpaper cell: thumbnail and name.
 */
public final class WallpaperListHolder extends RecyclerView.ViewHolder {
    public final ImageView thumb;
    public final TextView name;

    public WallpaperListHolder(View view) {
        super(view);
        // Either field is null if the inflated layout lacks that id.
        thumb = view.findViewById(R.id.widget_wallpaper_thumb);
        name = view.findViewById(R.id.widget_wallpaper_name);
    }
}

/*
 * Row holder for the wallpaper category grid. It finds the rounded thumbnail view by id once, when
 * created, so binding can load images into it without repeated lookups.
 */
package theme.store.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.liveeffectlib.views.RoundImageView;
import com.model.s10.launcher.R;

public final class WallpaperItemViewHolder extends RecyclerView.ViewHolder {

    public final RoundImageView wallpaperImage;

    public WallpaperItemViewHolder(View itemView) {
        super(itemView);
        this.wallpaperImage = itemView.findViewById(R.id.wallpaperitem);
        ImageView primeIcon = itemView.findViewById(R.id.prime_icon);
    }
}

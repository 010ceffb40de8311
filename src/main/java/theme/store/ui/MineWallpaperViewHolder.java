/*
 * Holds either kind of row from the local wallpaper grid. The header constructor finds only the
 * label and leaves binding null. The binding constructor sets only binding and leaves the label
 * null, so callers must pick fields by view type.
 */
package theme.store.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.databinding.WallpaperFeedItemViewBinding;

import com.model.s10.launcher.R;

public final class MineWallpaperViewHolder extends RecyclerView.ViewHolder {

    public WallpaperFeedItemViewBinding binding;
    public TextView localLabel;

    public MineWallpaperViewHolder(View itemView) {
        super(itemView);
        this.localLabel = itemView.findViewById(R.id.mine_wallpaper_local_tv);
    }

    public MineWallpaperViewHolder(WallpaperFeedItemViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}

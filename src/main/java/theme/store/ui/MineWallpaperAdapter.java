/*
 * Feeds a two-column grid of locally saved wallpapers whose first two cells are fixed headers.
 * Positions 0 and 1 map to view types 1 and 2, which use a plain header layout with a text label.
 * Every later position is type 0, uses the data-bound feed item and shows wallpapers[position - 2]
 * loaded by Glide. Binding also attaches click and long-click listeners that carry the view type
 * and position, and the constructor builds the grid layout manager and spacing decoration
 * together.
 */
package theme.store.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.databinding.WallpaperFeedItemViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welrovan.theme.store.MineWallpaperView;
import com.model.s10.launcher.R;

import java.io.File;

public final class MineWallpaperAdapter extends RecyclerView.Adapter<MineWallpaperViewHolder> {

    public final int spanCount;

    public final GridLayoutManager layoutManager;

    public final MineWallpaperView view;

    public final WallpaperSpacingDecoration decoration;
    public final int padding;

    public MineWallpaperAdapter(MineWallpaperView view, Activity activity) {
        super();
        this.view = view;
        // The spacing decoration reads spanCount to decide which cells form the first row.
        this.spanCount = 2;
        // The spacing decoration uses this as the outer margin and halves it between cells.
        this.padding = (int) activity.getResources().getDimension(R.dimen.theme_item_list_padding_start_end);
        this.layoutManager = new GridLayoutManager(activity, this.spanCount);
        this.decoration = new WallpaperSpacingDecoration(this);
    }

    @Override
    public final int getItemCount() {
        // The two header cells, then the wallpapers.
        return view.wallpapers.size() + 2;
    }

    @Override
    public final int getItemViewType(int position) {
        if (!(position == 0)) {
            if (!(position == 1)) {
                // The default adapter type is 0, which is the wallpaper cell type that
                // onCreateViewHolder checks for.
                return super.getItemViewType(position);
            }
            return 2;
        }
        return 1;
    }

    @Override
    public final void onBindViewHolder(MineWallpaperViewHolder holder, int position1) {
        // Both listeners capture this value, so they act on the position the holder had at bind
        // time.
        int adapterPosition = holder.getAdapterPosition();
        int viewType = holder.getItemViewType();
        TextView textView = holder.localLabel;
        if (viewType == 1) {
            textView.setText(R.string.play_photo_album);
        } else if (viewType != 2) {
            var binding = holder.binding;
            // Only type 0 holders carry the feed binding. The overlay is hidden on every bind
            // because holders are reused across positions.
            binding.overlay.setVisibility(View.GONE);

            // Subtracting 2 skips the header cells, so adapter position 5 shows wallpapers[3]. An
            // empty path leaves the thumbnail as it was.
            var path = this.view.wallpapers.get(adapterPosition - 2).path;
            if (!TextUtils.isEmpty(path)) {
                ImageView ivAlbumContent = binding.thumb;
                MineWallpaperView mineView = this.view;
                File file = new File(path);

                ((RequestBuilder) Glide.with(mineView.activity).load(file).placeholder(mineView.placeholder)).into(ivAlbumContent);
            }
        } else {
            textView.setText(R.string.play_photo_other);
        }
        holder.itemView.setOnClickListener(new WallpaperClickListener(this, viewType, adapterPosition));
        holder.itemView.setOnLongClickListener(new WallpaperLongClickListener(this, viewType, adapterPosition));
    }

    @Override
    public final MineWallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MineWallpaperViewHolder viewHolder;
        // Any non-zero type, meaning either header, inflates the same header layout. The label
        // text is chosen later in onBindViewHolder.
        if (viewType == 0) {
            WallpaperFeedItemViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this.view.activity), R.layout.wallpaper_feed_item_view, parent, false);

            viewHolder = new MineWallpaperViewHolder(binding);
        } else {
            View itemView = LayoutInflater.from(this.view.activity).inflate(R.layout.mine_wallpaper_view_item_position0, parent, false);

            viewHolder = new MineWallpaperViewHolder(itemView);
        }
        return viewHolder;
    }
}

/*
 * Finds each tile view by id once, when the holder is created, so that binding a wallpaper does
 * not search the tile again; a field is null if the layout has no view with that id.
 */
package app.wallpaper.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

/** A catalogue tile: thumbnail, "new" tag, like count and like button. */
public final class WallpaperItemHolder extends RecyclerView.ViewHolder {
	public final ImageView image;
	public final View tagView;
	public final TextView likeCount;
	public final View likeButton;

	public WallpaperItemHolder(View view) {
		super(view);
		image = view.findViewById(R.id.wallpaper_image);
		tagView = view.findViewById(R.id.wallpaper_tag);
		likeCount = view.findViewById(R.id.wallpaper_like_count);
		likeButton = view.findViewById(R.id.wallpaper_like);
	}
}

package app.wallpaper.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A fixed entry tile (DIY, video, picture motion); the whole row is the button. */
public final class WallpaperVideoHolder extends RecyclerView.ViewHolder {
	public WallpaperVideoHolder(View view) {
		super(view);
	}
}

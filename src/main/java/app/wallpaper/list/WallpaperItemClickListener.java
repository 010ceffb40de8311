/*
 * Flips the liked flag that ThemeUtils stores for one wallpaper name, then asks the adapter to
 * rebind the tile at the stored position so it is drawn again with the new state.
 */
package app.wallpaper.list;

import android.view.View;

import com.liveeffectlib.wallpaper.WallpaperItem;

import app.theme.ThemeUtils;

/** The like button of a catalogue tile: likes or unlikes the wallpaper on this device. */
public final class WallpaperItemClickListener implements View.OnClickListener {
	public final WallpaperListAdapter adapter;
	public final WallpaperItemHolder holder;
	public final WallpaperItem item;
	public final int position;

	public WallpaperItemClickListener(WallpaperListAdapter adapter, WallpaperItemHolder holder, WallpaperItem item, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The new state is the opposite of the stored one: a liked wallpaper becomes unliked, and
		// the other way round.
		boolean liked = !ThemeUtils.isLiked(adapter.activity, item.name);
		ThemeUtils.setLiked(adapter.activity, item.name, liked);
		// Uses the position captured when this listener was made, not the holder's current adapter
		// position.
		adapter.notifyItemChanged(position);
	}
}

/*
 * Opens the catalogue screen from the adapter's activity and passes the topLikeItems of the row at
 * the position fixed when the listener was created, read from the adapter's model at tap time
 * rather than at creation.
 */
package app.wallpaper.list;

import android.content.Intent;
import android.view.View;

import com.liveeffectlib.wallpaper.WallpaperListActivity;

/** "More" on the top-likes row: opens the catalogue with every wallpaper of that row. */
public final class TopLikeClickListener implements View.OnClickListener {
	public final WallpaperListAdapter adapter;
	public final int position;

	public TopLikeClickListener(WallpaperListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, WallpaperListActivity.class);
		intent.putExtra(WallpaperListActivity.EXTRA_TOP_LIKES, adapter.model.items.get(position).topLikeItems);
		adapter.activity.startActivity(intent);
	}
}

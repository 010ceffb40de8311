/*
 * Forwards each page-loaded id to the wallpaper activity's UI thread, wrapped in a StoreUiRunnable
 * with action 1 and this callback.
 */
package theme.store.ui;

import com.welrovan.theme.store.WallpaperSetActivity;

import app.loader.PageLoadListener;

public final class WallpaperSetCallback implements PageLoadListener {

	public final WallpaperSetActivity activity;

	public WallpaperSetCallback(final WallpaperSetActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onPageLoaded(int id) {
		WallpaperSetActivity activity = this.activity;
		activity.runOnUiThread(new StoreUiRunnable(id, 1, this));
	}
}

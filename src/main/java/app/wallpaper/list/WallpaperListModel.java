/*
 * State behind the wallpaper list: items is what the adapter displays, held alongside separate
 * wallpaper and extra-row lists and three boolean status flags.
 */
package app.wallpaper.list;

import com.liveeffectlib.wallpaper.WallpaperItem;

import java.util.ArrayList;

public final class WallpaperListModel {

	public final ArrayList<WallpaperListItem> items = new ArrayList<>();
	public final ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
	public final ArrayList<WallpaperListItem> extraItems = new ArrayList<>();

	public boolean loading;
	public boolean hasMore;
	public boolean failed;
}

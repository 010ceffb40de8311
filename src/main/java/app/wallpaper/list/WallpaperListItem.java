/*
 * One row of the wallpaper list, where type selects which of the other fields the adapter reads.
 */
package app.wallpaper.list;

import com.liveeffectlib.wallpaper.WallpaperItem;

import java.util.ArrayList;

public final class WallpaperListItem {

	public int type;
	public WallpaperItem wallpaper;
	public String title;
	public ArrayList<WallpaperItem> topLikeItems;
}

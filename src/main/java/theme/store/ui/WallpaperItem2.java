/*
 * Plain holder for a wallpaper's file path and title, with no behaviour of its own.
 */
package theme.store.ui;

public final class WallpaperItem2 {

    public String path;

    public String title;
}

package listeners;

/**
 * Told when the wallpaper has changed.
 */
public interface WallpaperChangeListener {
    void onWallpaperChange();
}

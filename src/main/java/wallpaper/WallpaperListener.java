package wallpaper;

/** Told when the system wallpaper has changed to a static picture. */
public interface WallpaperListener {
    void onWallpaperChanged();
}

package theme.store.ui;

/**
 * Told when a downloaded wallpaper is ready, so that the screen showing it refreshes.
 */
public interface DownloadTask {
    void refreshWallpaper();
}

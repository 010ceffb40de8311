package download;

import java.util.ArrayList;

/**
 * Progress of a wallpaper download: percent done, the downloaded files, or a failure.
 */
public interface DownloadListener {
    void onProgressChanged(int progress);

    void onWallpaperReady(ArrayList files);

    void onLoadFailed();
}

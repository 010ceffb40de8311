/*
 * Forwards download progress to the wallpaper detail screen's progress button and preview item.
 */
package theme.store.ui

import com.welrovan.theme.store.WallpaperDetailPagerActivity
import com.welrovan.theme.store.view.WallpaperPreviewItemView
import com.liveeffectlib.views.DownloadProgressButton
import download.ProgressCallback

internal class DownloadProgressListener(
    private val activity: WallpaperDetailPagerActivity,
    private val progressButton: DownloadProgressButton,
    private val previewItem: WallpaperPreviewItemView
) : ProgressCallback {

    /**
     * Views must be changed on the main thread, so the runnable built from the button, progress,
     * preview item and 1 is posted with runOnUiThread.
     */
    override fun onProgress(progress: Int) {
        //refresh the progressbar.
        activity.runOnUiThread(
            androidx.profileinstaller.c_2(
                this.progressButton,
                progress, this.previewItem, 1
            )
        )
    }
}

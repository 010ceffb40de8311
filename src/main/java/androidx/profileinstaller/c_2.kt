/*
 * Runs one deferred action chosen by kind. Kind 0 hands index and payload to a diagnostics
 * callback's onResultReceived. Any other kind treats index as a progress value and pushes it to a
 * download button and to the preview item's progress bar.
 */
package androidx.profileinstaller

import com.welrovan.theme.store.WallpaperDetailPagerActivity
import com.welrovan.theme.store.view.WallpaperPreviewItemView
import com.liveeffectlib.views.DownloadProgressButton

class c_2(val target: Any?, val index: Int, val payload: Any?, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as ProfileInstaller.DiagnosticsCallback).onResultReceived(index, payload)
            else -> {
                val position = WallpaperDetailPagerActivity.PAGE_POSITION
                val button = target as DownloadProgressButton
                val view = payload as WallpaperPreviewItemView
                button.updateProgress("", index)
                view.getBinding().progressBar.setProgress(index)
            }
        }
    }
}

package handlers

import com.welrovan.theme.store.ThemePreviewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import theme.store.ui.ThemePreviewRefresher

/**
 * Runs when a background job of the theme preview has finished. Kind 2: the preview icons were
 * drawn again, so the list is redrawn on the main thread.
 */
class ResultHandler(val activity: ThemePreviewActivity, val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (kind == 2 && !activity.isDestroyed) {
            activity.launch(Dispatchers.Main, block = ThemePreviewRefresher(activity))
        }
    }
}

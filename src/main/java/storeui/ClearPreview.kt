package storeui

import android.graphics.drawable.BitmapDrawable
import com.welrovan.theme.store.ThemePreviewActivity
import kotlinx.coroutines.CoroutineScope

/**
 * After the icon-shape settings close: the preview icons are drawn again with the settings as
 * they were left. Runs off the main thread; ResultHandler shows them.
 */
class ClearPreview(private val activity: ThemePreviewActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (layer in ArrayList(ThemePreviewActivity.loadedPreviews)) {
            val bitmap = layer.bitmap ?: continue
            layer.layerDrawable = activity.themeUtil.applyShape(activity, BitmapDrawable(activity.resources, bitmap), layer.layerColor, layer.layerAlpha)
        }
    }
}

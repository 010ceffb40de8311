package theme.store.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.welrovan.theme.store.view.WallpaperPreviewItemView
import kotlinx.coroutines.CoroutineScope

/**
 * Turns the loaded wallpaper drawable into the bitmap the preview page keeps for applying it.
 * Runs off the main thread.
 */
class PreviewDrawableTask(
    private val drawable: Drawable,
    private val preview: WallpaperPreviewItemView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        preview.bitmap = if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else {
            val width = drawable.intrinsicWidth.coerceAtLeast(1)
            val height = drawable.intrinsicHeight.coerceAtLeast(1)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
            bitmap
        }
    }
}

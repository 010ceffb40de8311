package theme.store.ui

import android.app.WallpaperManager
import android.content.Context
import android.graphics.BitmapFactory
import kotlinx.coroutines.CoroutineScope

/**
 * Sets the wallpaper file of an applied theme (path). Runs as a coroutine body, off the main
 * thread. The third parameter is the continuation slot of the compiled form and is not used.
 */
class WallpaperLoadTask(
    private val context: Context,
    private val path: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bitmap = BitmapFactory.decodeFile(path) ?: return
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            bitmap.recycle()
        }
    }
}

/*
 * Coroutine body that takes the bitmap from a preview drawable and passes it to
 * WallpaperSetActivity.setBitmap, along with the file name of the theme item at the given
 * position.
 */
package theme.store.ui

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import com.welrovan.theme.store.WallpaperSetActivity
import kotlinx.coroutines.CoroutineScope
import model.ThemeItem

internal class WallpaperApplyTask(
    private val drawable: Drawable?,
    private val activity: WallpaperDetailPagerActivity,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The drawable must be a non-null BitmapDrawable, and the entry at position must be a
        // ThemeItem; anything else throws.
        val bitmap = (drawable as BitmapDrawable).bitmap
        WallpaperSetActivity.setBitmap(
            bitmap,
            (activity.themeItems()[position] as ThemeItem).fileName
        )
    }
}

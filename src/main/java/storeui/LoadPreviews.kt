package storeui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import com.welrovan.theme.store.ThemePreviewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import layers.ShapeLayer
import theme.store.ui.ThemePreviewRefresher
import java.io.File

/**
 * Loads up to 12 preview icons: the theme's own icons (PNG files in its "icons" folder), else
 * the icons of the installed apps, each drawn with the theme's icon settings. Runs off the main
 * thread; the list is shown once it is filled.
 */
class LoadPreviews(private val activity: ThemePreviewActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val layers = ArrayList<ShapeLayer>()
        val icons = File(activity.fileRoot, "icons").listFiles { f -> f.name.endsWith(".png") }
        icons?.sortedBy { it.name }?.take(MAX)?.forEach { file ->
            BitmapFactory.decodeFile(file.path)?.let { layers.add(ShapeLayer(it, 0xFFFFFFFF.toInt())) }
        }
        if (layers.isEmpty()) {
            val pm = activity.packageManager
            val apps = pm.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
            for (info in apps.take(MAX)) {
                val drawable = info.loadIcon(pm)
                val size = 192
                val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                drawable.setBounds(0, 0, size, size)
                drawable.draw(Canvas(bitmap))
                layers.add(ShapeLayer(bitmap, 0xFFFFFFFF.toInt()))
            }
        }
        for (layer in layers) {
            layer.layerDrawable = activity.themeUtil.applyShape(activity, BitmapDrawable(activity.resources, layer.bitmap), layer.layerColor, layer.layerAlpha)
        }
        withContext(Dispatchers.Main) {
            ThemePreviewActivity.loadedPreviews.clear()
            ThemePreviewActivity.loadedPreviews.addAll(layers)
            ThemePreviewRefresher(activity).invoke(this)
        }
    }

    companion object {
        private const val MAX = 12
    }
}

/*
 * Handles picture-picker results for two screens, plus a ripple completion. Kind 0 expects a list
 * of URIs for the picture effect settings screen, and any other kind expects a single URI for the
 * motion screen. In the list case it marks the current effect as selected, then decodes and scales
 * each picture, cropping it to a circle for the disc type. It then refreshes the effects and the
 * preview. In the single case a null URI closes the screen; otherwise the decoded bitmap goes to
 * the coordinate view and the surface view is reset. onComplete resets a slider position.
 */
package app.jalraro.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultCallback
import com.welrovan.theme.store.RippleView
import com.liveeffectlib.PictureEffectSettingActivity
import com.liveeffectlib.picmotion.PicMotionActivity
import theme.store.ui.RippleCompleteListener
import collection.CollectionUtils
import imaging.AsyncExecutor
import app.rennozo.SliderController
import java.io.FileNotFoundException

/**
 * onComplete ignores kind and always casts target to SliderController, so it works only on
 * instances built around one.
 */
class PictureResultCallback(val target: Any, val kind: Int) : ActivityResultCallback<Any?>, RippleCompleteListener {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // The cast cannot check element types, so a non-Uri element fails only when the
                // loop reaches it.
                val uris = result as List<Uri>?
                val activity = target as PictureEffectSettingActivity
                // When this check fails nothing changes, and earlier bitmaps are kept.
                if (CollectionUtils.isNotEmpty(uris)) {
                    val effectAdapter = activity.adapter
                    // Appending "" turns a null effectName into the string "null" instead of null.
                    val filter = activity.effectName + ""
                    if (!TextUtils.equals(effectAdapter.selectedId, filter)) {
                        effectAdapter.selectedId = filter
                        effectAdapter.notifyDataSetChanged()
                    }
                    // Cleared before decoding, so the list ends up with only this result's
                    // pictures. URIs that fail to open or decode are skipped, so it can hold fewer
                    // bitmaps than there were URIs.
                    activity.bitmaps.clear()
                    var bmp: Bitmap?
                    for (uri in uris!!) {
                        // Reset for each URI so that a failed decode never re-adds the previous
                        // picture.
                        bmp = null
                        try {
                            activity.contentResolver.openFileDescriptor(uri, "r").use { descriptor ->
                                val options = BitmapFactory.Options()
                                bmp = BitmapFactory.decodeFileDescriptor(descriptor!!.fileDescriptor, null, options)
                            }
                        } catch (ignored: Exception) {
                        }
                        if (bmp != null) {
                            activity.bitmaps.add(
                                    if (TextUtils.equals(activity.effectType, "picture_disc")) {
                                        // For the disc type the picture is scaled first and then
                                        // cropped to a circle.
                                        AsyncExecutor.toCircle(AsyncExecutor.scale(bmp, activity.size))
                                    } else {
                                        AsyncExecutor.scale(bmp, activity.size)
                                    })
                        }
                    }
                    activity.refreshEffects()
                    activity.updatePreview()
                    uris.toString()
                }
            }
            else -> {
                val uri = result as Uri?
                val activity = target as PicMotionActivity
                // A null URI means nothing was picked, and the screen finishes.
                if (uri != null) {
                    uri.toString()
                    activity.binding.backgroundText.visibility = View.GONE
                    activity.binding.addWallpaper.visibility = View.GONE
                    try {
                        val options = BitmapFactory.Options()
                        // On FileNotFoundException previewBitmap keeps its previous value, and the
                        // following steps still run with it. Other exceptions, including a null
                        // descriptor hitting !!, are not caught here.
                        activity.previewBitmap = activity.contentResolver.openFileDescriptor(uri, "r")!!.use {
                            BitmapFactory.decodeFileDescriptor(it.fileDescriptor, null, options)
                        }
                    } catch (ignored: FileNotFoundException) {
                    }
                    activity.hasPicture = true
                    activity.binding.textureCoordinateView.setBitmap(activity.previewBitmap)
                    activity.binding.testSurfaceView.reset()
                } else {
                    activity.finish()
                }
            }
        }
    }

    override fun onComplete(view: RippleView) {
        val settingsPane = target as SliderController
        // Position 0 is set no matter which view finished its ripple.
        settingsPane.setPosition(0)
    }
}

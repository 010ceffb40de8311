/*
 * Dispatches a single click to one of several unrelated screens, choosing the behaviour from
 * actionType and casting target to the type that behaviour needs. The listener keeps no state of
 * its own: every branch reads and writes fields of the target it was built with, so the actionType
 * given at construction must match the target's concrete class or the cast throws
 * ClassCastException. The longest branch checks a trim range on a video clip activity, works out
 * an output size and frame rate, configures an ImageLoadRequest and queues it on an executor. Any
 * actionType outside 0 to 5 applies a theme from a ThemePreviewActivity: it stores the theme's
 * choices in preferences, sends two broadcasts and loads the theme's wallpaper in the background.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Environment
import android.preference.PreferenceManager
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import com.example.feedback_client.FeedbackFAQActivity
import com.example.feedback_client.MainActivity
import com.welrovan.theme.store.KKStoreTabHostActivity
import com.welrovan.theme.store.MobclickThemeReceiver
import com.welrovan.theme.store.ThemePreviewActivity
import com.welrovan.theme.store.view.LiveWallpaperFeedView
import com.model.s.launcher.Launcher
import com.model.s.launcher.folder.FolderSuperLayout
import com.model.s.notificationtoolbar.NotificationToolbarMoreActivity
import com.model.s10.launcher.R
import com.videoclip.VideoClipActivity
import com.weather.widget.LiuDigtalClock

import java.util.concurrent.Executors

import app.analytics.AnalyticsTracker
import app.cache.Delegate
import controlcenter.ControlCenterHolder
import render.ImageSize
import app.image.ImageLoadRequest
import app.scale.ScaleMode
import prefs.PrefsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import common.StringHelper
import app.theme.ThemeUtils
import app.ui.ShapeUtils
import utils.BitmapUtils
import com.model.s.draggablegridviewpager.ClockRefreshTask
import theme.store.ui.WallpaperLoadTask

/**
 * target is typed as KeyEvent.Callback, which activities and views both implement, and each branch
 * narrows it with a cast that fails if the target is of another class.
 */
class ActionClickListener(
    val target: KeyEvent.Callback,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                val moreActivity = target as NotificationToolbarMoreActivity
                // Finishes the activity held in the target's instance field, not the target
                // reference itself.
                moreActivity.instance.finish()
            }

            1 -> {
                // Hands the clock and the clicked view to the static click handler.
                LiuDigtalClock.handleClick(target as LiuDigtalClock, v)
            }

            2 -> {
                val activity = target as VideoClipActivity
                val startMs = activity.startMs
                val endMs = activity.endMs
                val durationMs = activity.durationMs
                // The clip must lie inside a known, positive duration and last from 3000 to 30000
                // ms inclusive; for example start 5000 and end 40000 gives 35000 ms and falls
                // through to the toast, while start 5000 and end 9000 passes.
                if (durationMs > 0L
                    && endMs <= durationMs
                    && startMs >= 0L
                    && endMs <= (30000L + startMs)
                    && endMs >= (startMs + 3000)
                ) {
                    // Both overlay views are shown before the work starts, and the holder built
                    // next becomes the request's listener.
                    activity.binding().cropView.setVisibility(View.VISIBLE)
                    activity.binding().trimView.setVisibility(View.VISIBLE)
                    val anotherHolder = ControlCenterHolder(activity, 2)

                    val videoSize: Point
                    // When rotated, the output takes the screen's aspect ratio and is cut from the
                    // video's size, shrinking whichever side is too long for that ratio.
                    if (activity.isRotated) {
                        val display = (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).getDefaultDisplay()
                        val point = Point()
                        // From SDK 19 the real display size is read; below that getSize is used
                        // instead.
                        if (Build.VERSION.SDK_INT >= 19) {
                            display.getRealSize(point)
                        } else {
                            display.getSize(point)
                        }
                        var scaledSize =
                            AnalyticsTracker.getVideoSize(activity, activity.videoPath(), activity.videoUri)
                        val screenRatio = point.x.toFloat() / point.y.toFloat()
                        val videoRatio =
                            scaledSize.x.toFloat() / scaledSize.y.toFloat()
                        // Example: a 1080x2340 screen has ratio about 0.4615 and a 1920x1080 video
                        // about 1.778, so the second branch runs and the width becomes (1080 *
                        // 0.4615).toInt() = 498 while the height stays 1080. Equal ratios leave
                        // the size unchanged.
                        if (screenRatio > videoRatio) {
                            scaledSize = Point(
                                scaledSize.x,
                                (scaledSize.x.toFloat() / screenRatio).toInt()
                            )
                        } else if (screenRatio < videoRatio) {
                            scaledSize = Point(
                                (scaledSize.y.toFloat() * screenRatio).toInt(),
                                scaledSize.y
                            )
                        }
                        var x = scaledSize.x
                        var y = scaledSize.y
                        // Each odd dimension is decremented by one so both sides end up even, e.g.
                        // 499 becomes 498.
                        if (x % 2 != 0) {
                            x--
                        }
                        if (y % 2 != 0) {
                            y--
                        }
                        videoSize = Point(x, y)
                    } else {
                        // Unrotated clips keep the size reported for the video.
                        videoSize = AnalyticsTracker.getVideoSize(activity, activity.videoPath(), activity.videoUri)
                    }

                    val videoPath = activity.videoPath()
                    val videoUri = activity.videoUri
                    var fps = 0
                    // The retriever is released whether or not reading the metadata succeeded
                    val metadataRetriever = MediaMetadataRetriever()
                    // A content URI takes precedence over the file path as the data source.
                    try {
                        if (videoUri != null) {
                            metadataRetriever.setDataSource(activity, videoUri)
                        } else {
                            metadataRetriever.setDataSource(videoPath)
                        }
                        val videoDuration = metadataRetriever.extractMetadata(9)!!.toLong()
                        val frameCount = metadataRetriever.extractMetadata(32)!!.toLong()
                        // videoDuration / frameCount is Long integer division done before the
                        // float step: 10000 and 300 give 33, then 1000 / 33 yields fps 30. A frame
                        // count larger than the duration gives 0, the float division yields
                        // infinity and toInt() saturates to Int.MAX_VALUE; a zero frame count or
                        // missing metadata throws, is caught, and leaves fps at 0.
                        fps = (1000.0f / (videoDuration / frameCount)).toInt()
                    } catch (th: Exception) {
                        th.printStackTrace()
                    } finally {
                        try {
                            metadataRetriever.release()
                        } catch (unused: Exception) {
                        }
                    }

                    activity.videoPath()
                    activity.outputPath()
                    var frameRate = fps
                    // The rate is clamped to 24..60, so the fallback fps 0 becomes 24 and
                    // Int.MAX_VALUE becomes 60.
                    if (frameRate < 24) {
                        frameRate = 24
                    }
                    if (frameRate > 60) {
                        frameRate = 60
                    }

                    // The request is fully configured before it is submitted; its trim range is
                    // the same one validated above.
                    val ffmpegTask = ImageLoadRequest(activity.videoPath(), activity.outputPath())
                    ffmpegTask.frameRate = frameRate
                    val contentResolver = activity.getContentResolver()
                    val uri = activity.videoUri
                    ffmpegTask.contentResolver = contentResolver
                    ffmpegTask.context = activity
                    ffmpegTask.uri = uri
                    ffmpegTask.listener = anotherHolder
                    ffmpegTask.scaleMode = ScaleMode.PRESERVE_ASPECT_CROP
                    ffmpegTask.outputSize = ImageSize(videoSize.x, videoSize.y)
                    ffmpegTask.startMs = activity.startMs
                    ffmpegTask.endMs = activity.endMs
                    ffmpegTask.delegate = Delegate(activity as Any)
                    // A single-thread executor is created only when the request has none, and the
                    // task is then queued on whichever executor the request holds.
                    if (ffmpegTask.executor == null) {
                        ffmpegTask.executor = Executors.newSingleThreadExecutor()
                    }

                    ffmpegTask.executor.execute(ClockRefreshTask(ffmpegTask, 7))
                } else {
                    // An invalid range only shows a toast; nothing is made visible or started.
                    AnalyticsTracker.showToast(
                        activity,
                        activity.getString(R.string.toast_time_not_correct)
                    )
                }
            }

            3 -> {
                val feedView = target as LiveWallpaperFeedView
                // Opens the store on its live wallpaper tab using the feed view's context.
                KKStoreTabHostActivity.start(
                    "LIVE_WALLPAPER",
                    feedView.context,
                    false,
                    0
                )
            }

            4 -> {
                val feedbackActivity = target as MainActivity
                feedbackActivity.startActivity(Intent(feedbackActivity, FeedbackFAQActivity::class.java))
            }

            5 -> {
                val folderLayout = target as FolderSuperLayout
                // The click is forwarded as a click on the folder layout's parent, and only when
                // the layout's context is a Launcher; otherwise nothing happens.
                if (folderLayout.context is Launcher) {
                    val launcher: Launcher =
                        folderLayout.context as Launcher
                    launcher.onClick(folderLayout.getParent() as View)
                }
            }

            else -> {
                // The theme's package and file name are stored first, then two broadcasts
                // restricted to this app's package carry them to receivers.
                val activity = target as ThemePreviewActivity
                ThemeUtils.setThemePackageName(activity, activity.bean.packageName)
                ThemeUtils.saveThemeFileName(activity, activity.bean.name)
                val broadcast_apply = Intent("action_download_and_apply_theme")
                broadcast_apply.putExtra("extra_theme_package_name", activity.bean.packageName)
                broadcast_apply.setPackage(activity.getPackageName())
                activity.sendBroadcast(broadcast_apply)
                val intent = Intent(StringHelper.buildAction(activity.getPackageName(), ".ACTION_APPLY_THEME"))
                intent.putExtra("EXTRA_THEME_FILE_NAME", activity.bean.name)
                intent.putExtra("EXTRA_THEME_PKG", activity.bean.packageName)
                intent.putExtra("EXTRA_THEME_NAME", activity.bean.name)
                intent.setPackage(activity.getPackageName())
                activity.sendBroadcast(intent)
                MobclickThemeReceiver.logEvent(activity.getApplicationContext(), "theme_click_apply")
                // trim { it <= ' ' } strips leading and trailing spaces and control characters, so
                // the folder name matches the theme name without padding.
                val themeName = activity.bean.name.trim { it <= ' ' }
                val name = StringHelper.join(
                    BitmapUtils.basePath,
                    themeName,
                    "/wallpaper.jpg"
                )
                // The wallpaper is looked for under BitmapUtils.basePath first and then under
                // .ThemePlay on external storage; whichever exists is loaded in a coroutine on
                // Dispatchers.IO, and if neither exists no wallpaper is loaded.
                if (BitmapUtils.fileExists(name)) {
                    CoroutineScope(Dispatchers.IO).launch { WallpaperLoadTask(activity, name, null).invoke(this) }
                } else {
                    // Any failure while building or checking the fallback path is swallowed.
                    try {
                        val name2 = Environment.getExternalStorageDirectory().toString() + "/.ThemePlay/" + themeName + "/wallpaper.jpg"
                        if (BitmapUtils.fileExists(name2)) {
                            CoroutineScope(Dispatchers.IO).launch { WallpaperLoadTask(activity, name2, null).invoke(this) }
                        }
                    } catch (e: Exception) {
                    }

                }
                // The theme's icon scale, icon match, stroke auto-fit, stroke colour and shape are
                // copied into the named preferences; the scale goes through an editor that is
                // applied right after.
                val contentSizeScale = activity.themeUtil.iconScale
                val scalePrefs = PrefsHelper.getInstance(activity)
                PrefsHelper.putFloat(scalePrefs.edit(PrefsHelper.getPrefsName(activity)), "theme_content_size_scale", contentSizeScale)
                scalePrefs.apply()
                val iconMatch = activity.themeUtil.iconMatch
                PrefsHelper.getInstance(activity).putInt(iconMatch, PrefsHelper.getPrefsName(activity), "icon_theme_match")
                val strokeAutoFit = activity.themeUtil.strokeAutoFit
                PreferenceManager.getDefaultSharedPreferences(activity)
                val autoFitPrefs = PrefsHelper.getInstance(activity)
                autoFitPrefs.putBoolean(PrefsHelper.getPrefsName(activity), "shape_stroke_color_auto_fit", strokeAutoFit)
                autoFitPrefs.apply()
                val strokeColor = activity.themeUtil.strokeColor
                PreferenceManager.getDefaultSharedPreferences(activity)
                val strokeColorPrefs = PrefsHelper.getInstance(activity)
                strokeColorPrefs.putInt(strokeColor, PrefsHelper.getPrefsName(activity), "shape_stroke_color")
                strokeColorPrefs.apply()
                // A null first flag is stored as false.
                val adaptAllFlag = activity.themeUtil.allAppsFlags[0]
                val booleanValue = if (adaptAllFlag != null) adaptAllFlag else false
                PrefsHelper.getInstance(activity).putBoolean(PrefsHelper.getPrefsName(activity), "icon_shape_adapter_all_fpp", booleanValue)
                // The shape style is stored as the string produced by ShapeUtils.toShapeString.
                PrefsHelper.getInstance(activity).putString(
                    PrefsHelper.getPrefsName(activity),
                    "theme_icon_shape",
                    ShapeUtils.toShapeString(activity.themeUtil.shapeStyle)
                )
                // The toast appears once the writes and broadcasts are issued, while the wallpaper
                // coroutine may still be running.
                Toast.makeText(activity, "Theme applied, go back to desktop to use", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}

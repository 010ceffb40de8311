/*
 * Routes a click to one of seventeen behaviours, sixteen numbered by actionType plus a default
 * that opens weather for a WeatherWidgetData. Each branch casts target to the class it works on,
 * so the target's class must match the actionType given at construction or the cast throws
 * ClassCastException. Behaviours include dismissing a notification from a grouped list, launching
 * stored intents, starting image pickers, choosing apps for a free-style widget, leaving a
 * wallpaper selection mode and controlling music playback. The listener holds no state of its own;
 * it reads and mutates fields of the target, and several branches swallow exceptions from starting
 * activities so a missing app does not crash the click.
 */
package app.callbacks

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider

import com.android.wallpaperpicker.WallpaperPickerActivity
import com.liveeffectlib.ui.ColorPickerPalette
import com.welrovan.controlcenter.ControlCenterPanel
import com.welrovan.select.activities.SelectAppsActivity
import com.model.s.ad.billing.UpgradePrimeDialogActivity
import com.model.s.blurfilter.TeachingView
import com.model.s.launcher.Launcher
import com.model.s.slidingmenu.custom.SidebarEditActivity
import com.model.s.widget.freestyle.util.FreeStyleAppInfo
import com.weather.widget.WidgetWeatherActivity
import com.widgetbox.lib.framewidget.FrameEditActivity

import java.io.File

import musicplayer.MusicControlView

import services.MusicNotificationListenerService

import settings.BaseSetting

import app.drawer.DrawerController
import app.frame.widget.FrameWidgetPreview
import freestyle.FreeStyleWidgetHolder
import prefs.PrefsHelper
import app.widget.GalleryWidgetView
import app.widget.IntentLauncherView
import app.widget.MenuIntentView
import app.weather.WeatherWidgetData
import theme.store.ui.RewardPendingDialog

/**
 * target is typed Any and narrowed in each branch; the clicked view supplies the tag in case 10
 * and the haptic feedback in case 15.
 */
class MultiActionClickListener(
    val target: Any,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                val holder = target as NotificationItemHolder
                // Row 0 is never dismissible; positions 1 through notifications.size map to
                // notifications[position - 1], e.g. position 1 dismisses the first notification.
                if (holder.adapterPosition >= 1) {
                    try {
                        val adapterPosition = holder.adapterPosition
                        val adapter = holder.adapter
                        if (adapterPosition <= adapter.notifications.size) {
                            adapter.listener?.dismissNotification(
                                adapter.notifications[adapterPosition - 1] as StatusBarNotification
                            )
                        } else {
                            // Position counted from the first group row, after the single notifications and two headers
                            val groupIndex = adapterPosition - 1 - adapter.notifications.size - 1
                            // When a group is expanded its children occupy the rows after it.
                            // Example: 3 notifications and group 1 expanded with 4 items give
                            // expandedStart 6 and expandedEnd 10; position 8 has groupIndex 3 and
                            // dismisses child 3 - 1 - 1 = 1 of group 1.
                            val expandedGroup = adapter.expandedGroup
                            if (expandedGroup != -1 && adapter.groups.size > expandedGroup) {
                                val expandedStart = adapter.notifications.size + 2 + expandedGroup
                                val expandedEnd =
                                    (adapter.groups[expandedGroup] as NotificationGroupData).list.size + expandedStart
                                // Rows up to and including expandedStart are group rows, and each
                                // one dismisses only its first notification.
                                if (adapterPosition <= expandedStart) {
                                    adapter.listener?.dismissNotification(
                                        (adapter.groups[groupIndex] as NotificationGroupData).list[0] as StatusBarNotification
                                    )
                                } else if (adapterPosition <= expandedEnd) {
                                    adapter.listener?.dismissNotification(
                                        (adapter.groups[expandedGroup] as NotificationGroupData).list[groupIndex - expandedGroup - 1] as StatusBarNotification
                                    )
                                } else {
                                    // Past the children, the expanded list's length is subtracted
                                    // to recover the group's real index: with the example above,
                                    // position 11 has groupIndex 6 and dismisses the first
                                    // notification of group 6 - 4 = 2.
                                    val shiftedIndex =
                                        groupIndex - (adapter.groups[expandedGroup] as NotificationGroupData).list.size
                                    adapter.listener?.dismissNotification(
                                        (adapter.groups[shiftedIndex] as NotificationGroupData).list[0] as StatusBarNotification
                                    )
                                }
                                // Returning here keeps the unexpanded mapping below from
                                // dismissing a second notification.
                                return
                            }
                            // With no group expanded, or expandedGroup beyond the groups list,
                            // each row after the single notifications maps straight to
                            // groups[groupIndex].
                            adapter.listener?.dismissNotification(
                                (adapter.groups[groupIndex] as NotificationGroupData).list[0] as StatusBarNotification
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            1 -> {
                val weatherActivity = target as WidgetWeatherActivity
                weatherActivity.refresher.refresh()
            }

            2 -> {
                val palette = target as ColorPickerPalette
                palette.colorGrid.onPaletteClick()
            }

            3 -> {
                val sidebarActivity = target as SidebarEditActivity
                sidebarActivity.finish()
            }

            4 -> {
                val primeActivity = target as UpgradePrimeDialogActivity
                // The opt-out is written only when the box is checked; the activity finishes
                // either way.
                if (primeActivity.noShowCheckBox.isChecked) {
                    PrefsHelper.getInstance(primeActivity).putBoolean("launcher_extra_pre_name", "no_show_popup_prime", true)
                }
                primeActivity.finish()
            }

            5 -> {
                val preview = target as FrameWidgetPreview
                // Crop slot 0 is reset to Uri.EMPTY first, and the image-only picker launches only
                // when the preview's context is a FrameEditActivity.
                preview.bean.frame_item_crop.set(0, Uri.EMPTY)
                val host = preview.context
                if (host is FrameEditActivity) {
                    (host.photoPicker as ActivityResultLauncher<PickVisualMediaRequest>).launch(
                        PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                            .build()
                    )
                }
            }

            6 -> {
                val teachingView = target as TeachingView
                // The runnable is posted to the view's queue only while the Launcher's static flag
                // is set.
                if (Launcher.isShowTeachingView) {
                    teachingView.post(teachingView.showRunnable)
                }
            }

            7 -> {
                val launcherView = target as IntentLauncherView
                // A null intent does nothing, and a failing start is silently ignored.
                if (launcherView.intent != null) {
                    try {
                        launcherView.context.startActivity(launcherView.intent)
                    } catch (ignored: Exception) {
                    }
                }
            }

            8 -> {
                val galleryWidget = target as GalleryWidgetView
                // An empty widget asks for an image: the widget is stored on the launcher as
                // osGalleryWidget, and the picker launches only if galleryPick is set.
                if (galleryWidget.uri == null) {
                    val launcher = galleryWidget.launcher
                    launcher.osGalleryWidget = galleryWidget

                    val galleryPick = launcher.galleryPick
                    galleryPick?.launch(
                        PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                            .build()
                    )
                } else {
                    val intent = Intent("android.intent.action.VIEW")
                    val uri: Uri?
                    if (!TextUtils.isEmpty(galleryWidget.path)) {
                        uri = FileProvider.getUriForFile(
                            galleryWidget.launcher,
                            "com.model.s10.launcher.fileprovider",
                            File(galleryWidget.path)
                        )
                    } else {
                        uri = galleryWidget.uri
                    }
                    intent.setDataAndType(uri, "image/*")
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    try {
                        galleryWidget.launcher.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            9 -> {
                val menuView = target as MenuIntentView
                // As in case 7, a null intent does nothing and a failing start is ignored.
                if (menuView.intent != null) {
                    try {
                        menuView.context.startActivity(menuView.intent)
                    } catch (ignored: Exception) {
                    }
                }
            }

            10 -> {
                val viewId = v.id
                val state = target as FreeStyleWidgetHolder
                // Mode 0 opens app selection with the current packages; mode 1 launches the app
                // tagged on the clicked view, or with no tag records the widget view on the
                // Launcher and opens the same selection; any other mode does nothing.
                if (state.mode != 0) {
                    if (state.mode != 1) {
                        return
                    }
                    val cn = v.tag as ComponentName?
                    if (cn != null) {
                        val mainIntent = Intent()
                        // The app is started in a new task with ACTION_MAIN; a failed start shows
                        // a toast instead of throwing.
                        mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        mainIntent.action = Intent.ACTION_MAIN
                        mainIntent.component = cn
                        try {
                            state.context.startActivity(mainIntent)
                        } catch (e: Exception) {
                            Toast.makeText(
                                state.context,
                                "App not found",
                                Toast.LENGTH_LONG
                            )
                                .show()
                        }
                        return
                    } else {
                        // The current apps' package names are passed to the selection screen
                        // together with state.requestCode.
                        val arrayList = ArrayList<String>()
                        for (index in 0 until state.apps.size) {
                            arrayList.add((state.apps[index] as FreeStyleAppInfo).packageName)
                        }
                        // On this path the holder's context is cast to Launcher, and the widget
                        // view is stored on it before the selection starts.
                        val context = state.context as Launcher
                        context.freeStyleWidgetView = state.widgetView
                        SelectAppsActivity.startForResult(
                            state.context as Activity,
                            arrayList,
                            state.requestCode
                        )
                    }
                    return
                }
                val arrayList2 = ArrayList<String>()
                for (index in 0 until state.apps.size) {
                    arrayList2.add((state.apps[index] as FreeStyleAppInfo).packageName)
                }
                SelectAppsActivity.startForResult(state.context as Activity, arrayList2, state.requestCode)
            }

            11 -> {
                val pickerActivity = target as WallpaperPickerActivity
                // Outside selection mode the click does nothing.
                if (!pickerActivity.selectionMode) {
                    return
                }
                pickerActivity.selectionBar.setVisibility(View.GONE)
                pickerActivity.selectionCount.setVisibility(View.GONE)
                pickerActivity.thumbScroll.scrollTo(0, 0)
                // Leaving selection mode removes the thumb strip's first child and brings back the
                // set button and title in place of the delete and cancel buttons.
                pickerActivity.thumbStrip.removeViewAt(0)
                pickerActivity.setButton.setVisibility(View.VISIBLE)
                pickerActivity.titleView.setVisibility(View.VISIBLE)
                pickerActivity.deleteButton.setVisibility(View.GONE)
                pickerActivity.cancelButton.setVisibility(View.GONE)
                // The flag is cleared last, so a second click returns at the check above.
                pickerActivity.selectionMode = false
            }

            12 -> {
                val musicView = target as MusicControlView
                val holder = musicView.controlCenterHolder
                if (holder != null) {
                    val mode = musicView.state
                    val panel = holder.panel as ControlCenterPanel
                    // With the keyguard not locked and SDK 19 or newer, playback is toggled
                    // through the panel; otherwise a previous-track key event is sent only when
                    // state is 3 and the service is present.
                    if (!ControlCenterPanel.isScreenLocked(panel.keyguard) && Build.VERSION.SDK_INT >= 19) {
                        ControlCenterPanel.toggleMusic(panel)
                    } else if (mode == 3) {
                        val musicService: MusicNotificationListenerService? = panel.musicService
                        musicService?.sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS)
                    }
                }
            }

            13 -> {
                val setting = target as BaseSetting
                setting.finish()
            }

            14 -> {
                val dialog = target as RewardPendingDialog
                // The action listener is cleared after dismissing, so the dialog no longer refers
                // to it.
                dialog.dismiss()
                dialog.actionListener = null
            }

            15 -> {
                // Haptic feedback fires on the clicked view before the drawer closes.
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                val drawer = target as DrawerController
                drawer.close()
            }

            else -> {
                val weatherData = target as WeatherWidgetData
                // The widget's context is handed to WidgetWeatherActivity before it is opened with
                // the widget data.
                WidgetWeatherActivity.attachContext(weatherData.context)
                WidgetWeatherActivity.openForWidget(weatherData)
            }
        }
    }
}

/*
 * Serves as one click listener for many screens, picking the action by kind and casting owner to
 * the screen type that kind expects, so a mismatched owner fails with a ClassCastException on
 * click. The branches save preferences and close settings screens, open search, a picker or store
 * tabs, start a frame save in the background, and apply, buy or download a theme. The listener
 * holds only owner and kind; every value it reads or changes belongs to owner or to static
 * members.
 */
package app.callbacks

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import com.welrovan.theme.store.KKStoreTabHostActivity
import com.welrovan.theme.store.ThemeDetailActivity
import com.welrovan.theme.store.ThemePreviewActivity
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.welrovan.theme.store.ThemeTabActivity
import com.welrovan.theme.store.view.WallpaperFeedView
import com.model.s.launcher.setting.data.SettingData
import com.model.s.notificationtoolbar.NotificationToolbarMoreActivity
import com.model.s.widget.clock.ClockSettingActivity
import com.model.s10.launcher.R
import com.videoclip.MainActivity
import com.weather.widget.LiuDigtalClock
import com.widgetbox.lib.framewidget.AddImageView
import com.widgetbox.lib.framewidget.FrameEditActivity
import app.frame.widget.FrameWidgetPreview
import app.rennozo.ThemeListFragment
import app.rennozo.RennoZoFragment
import theme.store.ui.ThemeGridAdapter
import themes.CollectionUtils
import files.FileUtils
import prefs.PrefsHelper
import saving.FrameSaveTask
import tasks.TaskExecutor
import java.util.ArrayList

class ClickHandler2(val owner: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view2: View) {
        when (kind) {
            0 -> {
                val tabCount = NotificationToolbarMoreActivity.TAB_COUNT
                // Joins the five tab values in a fixed order, each followed by a semicolon, so
                // values 1, 0, 1, 1, 0 give "1;0;1;1;0;"; a key with no value is appended as the
                // text null.
                val label2 = StringBuffer().append((owner as NotificationToolbarMoreActivity).tabValues["TAB_ALL_APPS"]).append(";").append((owner as NotificationToolbarMoreActivity).tabValues["TAB_WIFI"]).append(";").append((owner as NotificationToolbarMoreActivity).tabValues["TAB_DATA"]).append(";").append((owner as NotificationToolbarMoreActivity).tabValues["TAB_BATTERY"]).append(";").append((owner as NotificationToolbarMoreActivity).tabValues["TAB_BOOST"]).append(";").toString()
                val uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY
                // Saves the joined string under pref_notification_toolbar_more in the prefs file
                // whose name PrefsHelper derives from the activity's instance, and then the screen
                // finishes.
                PrefsHelper.getInstance((owner as NotificationToolbarMoreActivity).instance).putString(PrefsHelper.getPrefsName((owner as NotificationToolbarMoreActivity).instance), "pref_notification_toolbar_more", label2)
                PreferenceManager.getDefaultSharedPreferences((owner as NotificationToolbarMoreActivity).instance).getBoolean("pref_enable_notification_toolbar", false)
                (owner as NotificationToolbarMoreActivity).instance.finish()
            }
            1 -> LiuDigtalClock.handleClick(owner as LiuDigtalClock, view2)
            2 -> {
                val searchType = ThemeSearchMainActivity.SEARCH_TYPE
                // Needs the fragment to be attached, because activity!! throws when it has no host
                // activity.
                FileUtils.startSearch((owner as ThemeListFragment).activity!!, "theme")
            }
            3 -> {
                val mode = MainActivity.DEFAULT_MODE
                (owner as MainActivity).startPick(1002)
            }
            // Opens the tab store on its WALLPAPER tab, using the feed view's context.
            4 -> KKStoreTabHostActivity.start("WALLPAPER", (owner as WallpaperFeedView).context, false, 0)
            5 -> {
                val frameType = FrameEditActivity.FRAME_TYPE
                val localMedia = (owner as FrameEditActivity).getPreview().photoPath
                // With no photo picked the click does nothing; otherwise the progress overlay
                // shows Saving while the save runs in the background.
                if (localMedia != null) {
                    (owner as FrameEditActivity).getBinding().progressLayout.visibility = View.VISIBLE
                    (owner as FrameEditActivity).getBinding().progressText.text = "Saving"
                    val itemView = (owner as FrameEditActivity).getPreview()
                    val callback = saving.FrameSaveCallback(
                        3,
                        owner,
                        localMedia
                    )
                    // Collects every AddImageView under the preview and turns addEnabled off on
                    // each one before the save task is queued.
                    val itemViews: ArrayList<AddImageView> = ArrayList()
                    FrameWidgetPreview.collectAddImageViews(
                        itemViews,
                        itemView
                    )
                    for (j in 0 until itemViews.size) {
                        itemViews[j].addEnabled = false
                    }
                    val rlBg = itemView.findViewById<View>(R.id.rl_bg)
                    // The save task gets the preview, its rl_bg child, the callback built with the
                    // photo path, and the views that were just disabled.
                    TaskExecutor.execute(FrameSaveTask(itemView, rlBg, callback, itemViews))
                }
            }
            6 -> {
                val adaptWallpaper = (owner as ClockSettingActivity).adaptWallpaperColor
                // commit writes the wallpaper-colour choice synchronously, so it is stored before
                // the update broadcast below goes out.
                androidx.preference.PreferenceManager.getDefaultSharedPreferences((owner as ClockSettingActivity)).edit().putBoolean("clock_color_adapter_wallpaper", adaptWallpaper).commit()
                // For request type 101, the theme key is saved and announced only when a widget id
                // was given (not -1), and that broadcast also carries isDropWidget; for any other
                // type it is always saved and announced. The screen finishes in every case.
                if ((owner as ClockSettingActivity).requestType == 101) {
                    if ((owner as ClockSettingActivity).widgetId != -1) {
                        val uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY
                        PrefsHelper.getInstance((owner as ClockSettingActivity)).putString(PrefsHelper.getPrefsName((owner as ClockSettingActivity)), "pref_widget_clock_theme_key", (owner as ClockSettingActivity).themeKey)
                        (owner as ClockSettingActivity).themeChanged = true
                        val intent3 = Intent("action_clock_view_update")
                        intent3.putExtra("extra_is_drop_widget", (owner as ClockSettingActivity).isDropWidget)
                        // setPackage limits the broadcast to receivers in the launcher package.
                        intent3.setPackage("com.model.s10.launcher")
                        (owner as ClockSettingActivity).sendBroadcast(intent3)
                    }
                } else {
                    val uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY
                    PrefsHelper.getInstance((owner as ClockSettingActivity)).putString(PrefsHelper.getPrefsName((owner as ClockSettingActivity)), "pref_widget_clock_theme_key", (owner as ClockSettingActivity).themeKey)
                    (owner as ClockSettingActivity).themeChanged = true
                    val intent = Intent("action_clock_view_update")
                    intent.setPackage("com.model.s10.launcher")
                    (owner as ClockSettingActivity).sendBroadcast(intent)
                }
                (owner as ClockSettingActivity).finish()
            }
            7 -> {
                val position = ThemeDetailActivity.DEFAULT_POSITION
                // The checks run in order. A downloaded theme is applied at once, and a prime
                // theme for a non-prime user opens the prime screen. Otherwise a download starts
                // only when the button's state is 0, so clicks in any other state do nothing.
                if ((owner as ThemeDetailActivity).isThemeDownloaded()) {
                    val previews = ThemePreviewActivity.loadedPreviews
                    CollectionUtils.applyTheme((owner as ThemeDetailActivity), (owner as ThemeDetailActivity).dataBean)
                } else if ((owner as ThemeDetailActivity).dataBean.isPrime && !KKStoreTabHostActivity.isPrimeUser((owner as ThemeDetailActivity))) {
                    val intent = Intent("com.welrovan.PrimeActivity")
                    intent.setPackage((owner as ThemeDetailActivity).getPackageName())
                    intent.setFlags(268435456)
                    // If the prime screen cannot be started, the theme is downloaded instead, so
                    // the click still has an effect.
                    try {
                        (owner as ThemeDetailActivity).startActivity(intent)
                    } catch (e: Exception) {
                        (owner as ThemeDetailActivity).startDownload()
                        e.printStackTrace()
                    }

                } else if ((owner as ThemeDetailActivity).binding.downloadButton.state == 0) {
                    (owner as ThemeDetailActivity).startDownload()
                }
            }
            8 -> {
                val activity = (owner as ThemeGridAdapter).activity
                // A ThemeTabActivity switches to tab 1; any other host (the simple store's grid)
                // opens the tab store's theme tab.
                if (activity is ThemeTabActivity) {
                    (activity as (ThemeTabActivity)).selectTab(1)
                } else {
                    KKStoreTabHostActivity.start("THEME", activity, false, 0)
                }
            }
            else -> {
                // Each click makes a new RennoZoFragment, sets its config before the commit,
                // and replaces whatever is in config_container.
                ThemePreviewActivity.loadedPreviews
                (owner as ThemePreviewActivity).binding.configLayout.visibility = View.VISIBLE
                (owner as ThemePreviewActivity).previewFragment = RennoZoFragment()
                (owner as ThemePreviewActivity).previewFragment!!.config = (owner as ThemePreviewActivity).themeUtil
                (owner as ThemePreviewActivity).getSupportFragmentManager()
                        .beginTransaction().replace(
                                R.id.config_container,
                                (owner as ThemePreviewActivity).previewFragment!!
                        ).commit()
            }
        }
    }

}

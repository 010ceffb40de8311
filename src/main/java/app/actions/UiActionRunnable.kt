/*
 * Runs one UI action picked by kind on a target cast to the type that branch needs. Kinds 0 to 12
 * are mapped, and any other value is treated as a wallpaper-change listener. Most branches forward
 * a single call. Case 9 shows the sidebar shadow and drops its progress bar, and case 11 posts the
 * drop runnable only when the view's centre falls within its bounds.
 */
package app.actions

import android.app.Activity
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.ComponentDialog
import androidx.core.app.ActivityCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ComputableLiveData
import controlcenter.ControlCenterHolder
import com.ironsource.o9_2
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.model.s.launcher.graphics.LauncherPreviewRenderer.PreviewContext
import com.model.s.slidingmenu.lib.SidebarLayoutCustom
import com.model.s10.launcher.R
import com.videoclip.VideoClipActivity
import com.weather.widget.WidgetWeatherActivity
import app.video.player.ContentLoader
import app.analytics.AnalyticsTracker
import app.views.DropTargetView
import listeners.WallpaperChangeListener

class UiActionRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as TestSuiteActivity).finish()
            1 -> (target as ComponentActivity).invalidateMenu()
            // Going through the dispatcher lets registered back callbacks receive the press before
            // the default handling.
            2 -> (target as ComponentDialog).onBackPressedDispatcher.onBackPressed()
            3 -> ActivityCompat.recreate(target as Activity)
            4 -> (target as ContentLoadingProgressBar).show()
            5 -> (target as ComputableLiveData<*>).invalidate()
            6 -> (target as WidgetWeatherActivity).refreshButton.performClick()
            7 -> (target as ContentLoader).load()
            8 -> {
                val activity = target as VideoClipActivity
                activity.hideProgress()
                AnalyticsTracker.showToast(activity, activity.getString(R.string.toast_clip_fail))
            }
            9 -> {
                val sidebar = (target as ControlCenterHolder).panel as SidebarLayoutCustom
                // The shadow is re-added only when it has no parent, because adding a view that
                // already has a parent throws.
                if (sidebar.shadowView != null) {
                    if (sidebar.shadowView.parent == null) {
                        sidebar.addView(sidebar.shadowView)
                    }
                    sidebar.shadowView.visibility = View.VISIBLE
                }
                if (sidebar.progressBar != null) {
                    sidebar.removeView(sidebar.progressBar)
                    // Clearing the field after removal makes a repeat run skip this block.
                    sidebar.progressBar = null
                }
            }
            10 -> (target as o9_2).F()
            11 -> {
                val arr = IntArray(2)
                val dropView = target as DropTargetView
                dropView.getLocationInWindow(arr)
                // Example: a 100x60 view at window position (20, 500) has its centre at (70, 530).
                arr[0] += dropView.width / 2
                arr[1] += dropView.height / 2

                // Only post when the view's center lies inside the allowed area
                if (arr[0] > 0 && arr[0] <= dropView.maxX
                        && arr[1] > 0 && arr[1] <= dropView.maxY) {
                    // Posting queues dropRunnable on the view's message queue instead of running
                    // it inside this call.
                    dropView.post(dropView.dropRunnable)
                }
            }
            12 -> (target as PreviewContext).onDestroy()
            else -> (target as WallpaperChangeListener).onWallpaperChange()
        }
    }
}

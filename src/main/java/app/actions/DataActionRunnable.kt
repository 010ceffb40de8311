/*
 * Runs one of several unrelated deferred actions, chosen by kind and applied to target, which
 * run() casts to the type that kind expects. A mismatched target and kind throws
 * ClassCastException only when run() executes, not when the object is built. Each kind from 0 to
 * 11 has its own branch, and any other value falls through to the date-change callback. Case 6
 * rebuilds the shared RecentAppsStore.apps list from stored JSON, and case 7 stores new j_2 values
 * built from the home and lock wallpaper bitmaps before the icon cache's colour adapter is
 * updated.
 */
package app.actions

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.widget.RelativeLayout
import androidx.activity.FullyDrawnReporter
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ComputableLiveData
import com.android.billingclient.api.j_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.ironsource.kc
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.model.s.launcher.LauncherAppState
import com.model.s.launcher.Utilities
import com.model.s.launcher.graphics.PreviewSurfaceRenderer
import com.model.s10.launcher.R
import com.videoclip.VideoClipActivity
import org.json.JSONException
import org.json.JSONObject
import dropview.AdapterDropView
import app.sidebar.AdapterOwner
import recommend.RecommendedApp
import recommend.RecentAppsStore
import app.analytics.AnalyticsTracker
import collection.CollectionUtils
import app.time.DateChangeListener
import n4.WallpaperNotifier

/**
 * kind is never validated, so every value outside 0 to 11, negatives included, reaches the else
 * branch.
 */
class DataActionRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as TestSuiteActivity
                // The swap happens only while c() has no parent, so a repeat run after it has been
                // attached does nothing.
                if (activity.mWebViewWrapper.c().parent == null) {
                    activity.mContainer.removeView(activity.mWebViewWrapper.d())
                    // Width and height of -1 are MATCH_PARENT, so the added view fills the
                    // container.
                    activity.mContainer.addView(activity.mWebViewWrapper.c(), RelativeLayout.LayoutParams(-1, -1))
                    activity.mWebViewWrapper.b()
                }
            }
            1 -> (target as FullyDrawnReporter).fullyDrawnReported()
            2 -> (target as ContentLoadingProgressBar).hide()
            3 -> (target as ComputableLiveData<*>).invalidate()
            4 -> WorkInitializer.b((target as WorkInitializer))
            5 -> {
                val activity = target as VideoClipActivity
                activity.hideProgress()
                AnalyticsTracker.showToast(activity, activity.getString(R.string.toast_clip_success))
                val intent = Intent()
                intent.putExtra("video_speed", activity.speed)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            6 -> {
                val context = target as Context
                // Stays null when the stored string is empty or is not valid JSON. Then recents
                // stays empty and the shared list is left untouched.
                var recentsJson: JSONObject? = null
                val json = RecentAppsStore.readJson(context)
                try {
                    if (!TextUtils.isEmpty(json)) {
                        recentsJson = JSONObject(json)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                val recents: MutableList<RecommendedApp> = ArrayList()
                if (recentsJson != null) {
                    try {
                        val apps = recentsJson.optJSONArray("recents")
                        if (apps != null) {
                            // Entries that are not objects are skipped. A missing key gives an
                            // empty string from optString, so a record is still built, with that
                            // field blank.
                            for (i in 0 until apps.length()) {
                                val item = apps.optJSONObject(i)
                                if (item != null) {
                                    val appName = item.optString("appname")
                                    val icon = item.optString("icon")
                                    val pkgName = item.optString("pkgname")
                                    val trackLink = item.optString("tracklink")
                                    val description = item.optString("app_description")
                                    val bigResource = item.optString("big_resource")
                                    val arrApp = RecommendedApp(appName, icon, pkgName, trackLink, description, bigResource)
                                    recents.add(arrApp)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The shared list is cleared only when parsing produced at least one app. A failed
                // or empty read keeps the previous contents.
                if (CollectionUtils.isNotEmpty(recents)) {
                    // Clearing and refilling under the list's own monitor means code that
                    // synchronizes on the same object never sees it half rebuilt.
                    synchronized(RecentAppsStore.apps) {
                        RecentAppsStore.apps.clear()
                        if (CollectionUtils.isNotEmpty(recents)) {
                            // Keep only the apps that are not installed yet
                            for (arrApp in recents) {
                                try {
                                    // Example: of three parsed apps where one already has a launch
                                    // intent, two are stored. An exception for one package drops
                                    // only that entry, and the loop goes on.
                                    if (context.packageManager.getLaunchIntentForPackage(arrApp.packageName) != null) {
                                        continue
                                    }
                                    RecentAppsStore.apps.add(arrApp)
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                }
            }
            7 -> {
                // The colour sets of the home-screen and lock-screen wallpapers (the launcher's,
                // at its start and when the wallpaper changes).
                val activity = target as Activity
                val wallpaper: WallpaperManager = WallpaperManager.getInstance(activity)
                val home = WallpaperNotifier.getInstance(activity).wallpaperBitmap
                // A null home bitmap leaves j_2.a as it was.
                if (home != null) {
                    j_2.a = j_2(home)
                }
                // getWallpaperFile needs API 24. runCatching swallows any failure while reading
                // the lock wallpaper, and a null file skips the block; in both cases j_2.b is
                // unchanged. use closes the descriptor.
                if (Utilities.ATLEAST_NOUGAT) {
                    runCatching {
                        wallpaper.getWallpaperFile(WallpaperManager.FLAG_LOCK)?.use {
                            j_2.b = j_2(BitmapFactory.decodeFileDescriptor(it.fileDescriptor))
                        }
                    }
                }
                // Called even when neither bitmap was available.
                LauncherAppState.getInstance(activity).iconCache.updateColorAdapter()
            }
            8 -> {
                // A null adapter means nothing is refreshed.
                val adapter = (target as AdapterOwner).adapter
                adapter?.notifyDataSetChanged()
            }
            9 -> {
                val adapter = (target as AdapterDropView).adapter
                adapter?.notifyDataSetChanged()
            }
            10 -> (target as kc).f = true
            11 -> (target as PreviewSurfaceRenderer).destroy()
            else -> (target as DateChangeListener).onDateChange()
        }
    }
}

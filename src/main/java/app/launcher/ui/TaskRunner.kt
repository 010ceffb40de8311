/*
 * Runs one of several jobs chosen by kind, with target and data cast to the types that kind
 * expects, so a mismatched pair throws ClassCastException. Kind 0 adds SpacingDecoration, 1 loads
 * an icon pack into rows and posts the result to the UI thread, 2 and 3 parse saved weather and
 * post a SidebarWeatherTask, 4 saves a frame widget and closes its editor, 5 updates a folder
 * background path, and any other kind reports an ad load failure.
 */
package app.launcher.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.net.toFile
import androidx.recyclerview.widget.RecyclerView
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.welrovan.editlib.ChangeIconSelectActivity
import com.welrovan.toolboxlib.views.ToolboxWeatherView
import com.model.s.launcher.folder.FolderSuperLayout
import com.model.s.launcher.folder.SuperFolderBgItem
import com.model.s.slidingmenu.lib.SidebarLayoutCustom
import com.weather.widget.WeatherInfo
import com.weather.widget.WidgetWeatherActivity
import com.widgetbox.lib.framewidget.FrameEditActivity
import iconpack.IconLoadResultRunnable
import iconpack.IconNameComparator
import sidebar.SidebarWeatherTask
import collection.CollectionUtils
import app.ui.ShapeUtils
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import kotlin.jvm.internal.Ref

class TaskRunner(val kind: Int, val target: Any?, val data: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val itemDecoration = SpacingDecoration(data as ArrayList<Any>)
                (target as RecyclerView).addItemDecoration(itemDecoration)
            }
            1 -> {
                val activity = target as ChangeIconSelectActivity
                val arr = data as ArrayList<ArrayList<String?>>
                // Set only when loading and parsing finish without an exception; otherwise arr
                // stays untouched and the result is still posted, with false.
                var hasContext = false
                try {
                    activity.iconPackParser.load(activity, activity.iconPackPackage)
                    activity.iconPackParser.parse()
                    activity.iconNames = activity.iconPackParser.drawableNames
                    // When the pack lists no drawable names, the keys of its component map are
                    // used instead, sorted with IconNameComparator(0).
                    if (CollectionUtils.isEmpty(activity.iconNames)) {
                        val map = activity.iconPackParser.componentDrawables
                        if (map != null) {
                            activity.iconNames = ArrayList(map.keys)
                            Collections.sort(activity.iconNames, IconNameComparator(0))
                        }
                    }
                    hasContext = true
                } catch (ignored: Exception) {
                }
                if (hasContext) {
                    val adapter = activity.iconAdapter
                    val rows = ArrayList<ArrayList<String?>>()
                    val row = ArrayList<String?>()
                    // The names, parser and resources below are read through the adapter's
                    // activity.
                    val host = adapter.activity
                    val parser = host.iconPackParser
                    val drawableNames = parser.drawableNames
                    val componentDrawables = parser.componentDrawables
                    val componentName = host.componentName
                    // When the current component has its own drawable in the pack, a single
                    // "image" row goes first.
                    if (componentName != null && componentDrawables != null && componentDrawables[componentName.toString()] != null) {
                        row.add("image")
                        // Rows get copies because row is reused and cleared.
                        rows.add(ArrayList(row))
                        row.clear()
                    }
                    val added = HashSet<String>()
                    // Names starting with "<>" are section headers and get a row of their own;
                    // icon resource ids are grouped into rows of five.
                    for (index in 0 until host.iconNames.size) {
                        var name = host.iconNames[index] as String?
                        if (name != null && name.startsWith("<>")) {
                            if (row.size > 0) {
                                rows.add(ArrayList(row))
                                row.clear()
                            }
                            row.add(name)
                            rows.add(ArrayList(row))
                        } else {
                            if (row.size >= 5) {
                                continue
                            }
                            // Without drawable names, each name is a component key and is swapped
                            // for its drawable name; keys missing from the map, or a null map,
                            // give null and are dropped.
                            if (!CollectionUtils.isNotEmpty(drawableNames)) {
                                name = componentDrawables?.get(name) as String?
                            }
                            // added holds drawable names already placed, so an icon mapped from
                            // two keys appears once.
                            if (name == null || added.contains(name)) {
                                continue
                            }
                            val identifier = host.iconPackResources.getIdentifier(name, "drawable", host.iconPackPackage)
                            // getIdentifier returns 0 when the pack has no such drawable, so such
                            // names are skipped.
                            if (identifier <= 0) {
                                continue
                            }
                            added.add(name)
                            row.add("" + identifier)
                            // A partial row is kept across iterations; only a header or a fifth id
                            // closes it. Example: <>A, a to f, <>B, g gives [<>A], [a..e], [f],
                            // [<>B], [g].
                            if (row.size != 5) {
                                continue
                            }
                            rows.add(ArrayList(row))
                        }
                        row.clear()
                    }
                    if (row.size > 0) {
                        rows.add(ArrayList(row))
                        row.clear()
                    }
                    // Rows are appended to the caller's list, which IconLoadResultRunnable
                    // receives on the UI thread.
                    arr.addAll(rows)
                }
                activity.runOnUiThread(IconLoadResultRunnable(activity, arr, hasContext))
            }
            2 -> {
                val fragment = target as ToolboxWeatherView
                val streamInfo = data as Ref.ObjectRef<*>
                // Nothing is parsed when no city is saved, as in kind 3.
                val cityName = WidgetWeatherActivity.loadWeatherJson(WidgetWeatherActivity.getWeatherPrefs(fragment.context))
                if (TextUtils.isEmpty(cityName)) return
                // A null result from parseWeatherData posts nothing; otherwise the task gets the
                // Ref itself, not its element.
                val shape = ShapeUtils.parseWeatherData(cityName, streamInfo.element as WeatherInfo?)
                shape?.let { fragment.post(SidebarWeatherTask(fragment, it, 0, streamInfo)) }
            }
            3 -> {
                val view = target as SidebarLayoutCustom
                val weatherInfoStorage = (data as WeatherInfo?)
                val cityName = WidgetWeatherActivity.loadWeatherJson(WidgetWeatherActivity.getWeatherPrefs(view.context))
                if (!TextUtils.isEmpty(cityName)) {
                    // Unlike kind 2, the WeatherInfo is passed directly, and a null parse result
                    // posts nothing.
                    ShapeUtils.parseWeatherData(cityName, weatherInfoStorage)?.let { bmp ->
                        view.post(SidebarWeatherTask(view, bmp, 0, weatherInfoStorage))
                    }
                }
            }
            4 -> {
                val activity = target as FrameEditActivity
                val path = data as String
                // All three keys are scoped by this widget's id; the widget shows the saved frame (path).
                val sp = activity.getSharedPreferences("widget_box_pref", Context.MODE_PRIVATE)
                sp.edit()
                    .putString("frame_widget_" + activity.widgetId + "_widget_id", activity.widgetId.toString())
                    .putString("frame_widget_" + activity.widgetId + "_frame_name", activity.frameInfo().frame_name)
                    .putString("frame_widget_" + activity.widgetId + "_photo_path", path)
                    .apply()
                // Called after the keys are written with apply(), which saves them asynchronously.
                FrameEditActivity.updateTime(activity, activity.widgetId, activity.frameInfo().frame_name)
                if (activity.tempFileName.isNotEmpty()) {
                    // deleteFile removes the temp file from the app's private files directory.
                    activity.deleteFile(activity.tempFileName)
                }
                for (uri in activity.tempUris) {
                    // toFile throws for uris whose scheme is not file; runCatching swallows this
                    // and any delete failure so the remaining uris are still handled.
                    runCatching {
                        val file = uri.toFile()
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                }
                // The editor is closed only after the saves and cleanup above.
                activity.getBinding().loadingView.visibility = View.GONE
                activity.finish()
            }
            5 -> {
                val layout = target as FolderSuperLayout
                val bgItem = data as SuperFolderBgItem
                layout.updateBgFilePath(bgItem)
            }
            else -> {
                // Reached for every kind outside 0 to 5, so target must be LevelPlayNativeAd;
                // onAdLoadFailed is called only when nativeAd.c is non-null.
                val nativeAd = target as LevelPlayNativeAd
                val listener = nativeAd.c
                listener?.onAdLoadFailed(nativeAd, data as IronSourceError?)
            }
        }
    }
}

/*
 * Handles clicks for several screens, choosing the action by kind and casting target and data to
 * the types that kind expects: kind 0 opens a wallpaper dialog unless a prime rate dialog is shown
 * first, 1 returns a theme item to the calling activity, 2 updates a frame widget's time, 3
 * resizes a folder grid, and any other kind opens theme details.
 */
package app.rennozo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.welrovan.theme.store.ThemeDetailActivity
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import com.welrovan.toolboxlib.views.ToolboxThemeView
import com.model.s.launcher.LauncherApplication
import com.model.s.launcher.folder.FolderSuperConfigActivity
import com.widgetbox.lib.framewidget.FrameEditActivity
import frame.VideoVLSBean
import model.ThemeInfo
import model.ThemeItem
import theme.store.ui.PrimeAware
import theme.store.ui.ThemeDetailAdapter
import toolbox.ToolboxShapeItem

class ClickHandler(
    val kind: Int,
    val target: Any?,
    val data: Any?,
) : View.OnClickListener {
    /**
     * Shortcut for kind 1, with the view as target and bean as data.
     */
    constructor(view: ToolboxThemeView, position: Int, bean: ToolboxShapeItem) : this(1, view, bean)
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = target as ThemeDetailFragment
                val itemBean = data as ThemeItem
                val applicationContext = fragment.context!!.applicationContext
                // Both checks must pass before the prime rate dialog is tried; when
                // showPrimeRateDialog returns true, the wallpaper dialog is not shown.
                if (applicationContext is PrimeAware && fragment.context is Activity) {
                    if ((applicationContext as LauncherApplication).showPrimeRateDialog(fragment.context as Activity)) {
                        return
                    }
                }
                WallpaperDetailPagerActivity.showNormalDialog(fragment.context!!, itemBean)
            }
            1 -> {
                val view = target as ToolboxThemeView
                val themePosition = data as ToolboxShapeItem
                view.context
                val intent = Intent()
                intent.putExtra("theme_item", themePosition.themeItem)
                (view.context as Activity).setResult(-1, intent)
                (view.context as Activity).finish()
            }
            2 -> {
                val context = target as Context
                val entity = data as VideoVLSBean
                FrameEditActivity.updateTime(context, entity.widgetId, entity.frameName)
            }
            3 -> {
                val item = target as FolderSuperConfigActivity.GridItem
                val activity = data as FolderSuperConfigActivity
                // The grid is resized to the clicked item's spanX and spanY.
                activity.getFolderSuperLayout()
                    .updateGridLayout(item.spanX, item.spanY)
            }
            else -> {
                val info = target as ThemeDetailAdapter
                val positionS = data as ThemeInfo
                ThemeDetailActivity.startFromFolder(info.context, positionS)
            }
        }
    }
}

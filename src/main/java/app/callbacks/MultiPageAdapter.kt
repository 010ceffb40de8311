/*
 * Backs a ViewPager in two modes chosen by kind. In kind 0 the pages already live inside the
 * controller's pager: items holds view ids, instantiateItem only looks each one up, destroyItem
 * leaves it in place, and views are matched by identity. In the other mode pages are built on
 * first use and cached in the controller's pages slots by position. Each cached page is added to
 * the container whenever it is shown, and it is removed but kept in the cache when destroyed.
 */
package app.callbacks

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.rennozo.SliderController
import com.welrovan.theme.store.MineIconPackView
import com.welrovan.theme.store.MineWallpaperView
import com.welrovan.theme.store.TabView
import com.liveeffectlib.wallpaper.MineWallpaperRecyclerView
import com.model.s10.launcher.R

class MultiPageAdapter(val owner: Any, val kind: Int) : PagerAdapter() {
    override fun getCount(): Int {
        return when (kind) {
            0 -> (owner as PagerTabController).items.size
            else -> (owner as SliderController).pages.size
        }
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        when (kind) {
            0 -> {
                val controller = owner as PagerTabController

                val itemResource = controller.items[position]

                return controller.pager.findViewById<View>(itemResource)
            }
            else -> {
                val controller = owner as SliderController
                // getCount reports pages.size, so pages must already hold one slot per page; a
                // null slot means that page has not been built yet.
                var item = controller.pages.get(position) as View?
                if (item == null) {
                    val page: View
                    // Position 0 is the theme container, 1 the wallpaper view, 2 the
                    // live-wallpaper list loaded with type 0, and every later position an icon
                    // pack view. The views at position 0 and from 3 on need the controller's host
                    // to be an Activity.
                    if (position != 0) {
                        if (position != 1) {
                            if (position != 2) {
                                val iconPackView = MineIconPackView(controller.context)
                                page = iconPackView
                                iconPackView.attach(controller.getHost() as Activity)
                                iconPackView.refresh(null)
                            } else {
                                page = LayoutInflater.from(controller.context).inflate(R.layout.mine_live_wallpaper_view, container, false)
                                val recyclerView = page.findViewById<MineWallpaperRecyclerView>(R.id.mine_wallpaper_recycle_view)
                                recyclerView.type = 0
                                recyclerView.loadData()
                            }
                        } else {
                            val wallpaperView = MineWallpaperView(controller.context, null)
                            page = wallpaperView
                            wallpaperView.refresh(null)
                        }
                    } else {
                        val tabView = LayoutInflater.from(controller.context).inflate(R.layout.mine_theme_container, container, false) as TabView
                        page = tabView
                        tabView.attach(controller.getHost() as Activity)
                        tabView.refresh(null)
                        tabView.showContent()
                    }
                    item = page
                    // Because of the cache, each page is built and loaded only once; later visits
                    // reuse the same view and its data.
                    controller.pages.set(position, item)
                }
                container.addView(item)
                return item!!
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        when (kind) {
            0 -> {}
            else -> {
                // Removes the cached view rather than obj, and the slot keeps it for the next
                // instantiateItem.
                container.removeView((owner as SliderController).pages.get(position) as View?)
            }
        }
    }

    private fun bindItemPlaceholder(container: ViewGroup, position: Int, obj: Any) {

    }


    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return when (kind) {
            0 -> view === obj
            else -> view == obj
        }
    }
}

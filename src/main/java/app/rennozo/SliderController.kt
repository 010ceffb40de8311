package app.rennozo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.callbacks.MultiPageAdapter
import com.welrovan.theme.store.WallpaperSetActivity
import fragments.BaseFragment

/**
 * The store's "Mine" tab: pages of the user's themes, wallpapers, live wallpapers and icon packs.
 * MultiPageAdapter builds each page on first use and keeps it in its slot of pages.
 */
class SliderController : BaseFragment() {
    /** One slot per page; null until the page is built. */
    val pages = ArrayList<View?>(listOf(null, null, null, null))
    var pager: ViewPager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewPager = ViewPager(requireContext())
        viewPager.id = View.generateViewId()
        viewPager.adapter = MultiPageAdapter(this, 1)
        pager = viewPager
        return viewPager
    }

    /** A picture picked from the wallpapers page's album cell (request 1) opens in the set screen. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && uri != null) {
            startActivity(Intent(requireContext(), WallpaperSetActivity::class.java).setData(uri))
        }
    }

    /** Shows the page at position. */
    fun setPosition(position: Int) {
        pager?.currentItem = position
    }
}

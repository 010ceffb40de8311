/*
 * Handles the store's tab RadioGroup by mapping each checked id to one fragment. The fragment is
 * created on first use and kept on the activity, so later checks reuse that instance. It is
 * passed, with a fixed tag and the fragment now shown, to switchFragment. An id that matches none
 * of the four tabs changes nothing.
 */
package storeui

import android.widget.RadioGroup
import app.rennozo.SliderController
import app.rennozo.WallpaperFragment
import com.model.s10.launcher.R
import com.welrovan.theme.store.SimpleStoreActivity
import fragments.LiveWallpaperFragment
import fragments.ThemeFragment

/**
 * Switches the store to the tab whose button was checked, creating its fragment the first time.
 */
class TabCheckedListener(val activity: SimpleStoreActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The tab shown at start was added without becoming currentFragment.
        if (activity.currentFragment == null) {
            // The first switch then gets the fragment already in the R.id.fragment container
            // instead of null.
            activity.currentFragment = activity.supportFragmentManager.findFragmentById(R.id.fragment)
        }
        when (checkedId) {
            R.id.theme_tab -> {
                val fragment = activity.themeFragment ?: ThemeFragment().also { activity.themeFragment = it }
                activity.switchFragment(activity.currentFragment, fragment, "THEME")
            }
            R.id.wallpaper_tab -> {
                val fragment = activity.wallpaperFragment ?: WallpaperFragment().also { activity.wallpaperFragment = it }
                activity.switchFragment(activity.currentFragment, fragment, "WALLPAPER")
            }
            R.id.live_wallpaper_tab -> {
                val fragment = activity.liveWallpaperFragment ?: LiveWallpaperFragment().also { activity.liveWallpaperFragment = it }
                activity.switchFragment(activity.currentFragment, fragment, "LIVE_WALLPAPER")
            }
            R.id.mine_tab -> {
                val fragment = activity.mineFragment ?: SliderController().also { activity.mineFragment = it }
                activity.switchFragment(activity.currentFragment, fragment, "MINE")
            }
        }
    }
}

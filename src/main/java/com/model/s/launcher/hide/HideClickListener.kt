/*
 * Routes a click to one of fourteen behaviours chosen by the integer action fixed at construction,
 * casting the untyped target to the screen, fragment or view that the action expects. Most
 * branches close or leave a screen, start another screen, or reset a search field. Action 2
 * toggles a theme item's loved state and its display count. A target whose type does not match its
 * action makes the cast throw ClassCastException when the click arrives.
 */
package com.model.s.launcher.hide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.example.search.SearchActivity
import com.welrovan.editlib.EditInfoActivity
import com.welrovan.theme.store.KKStoreTabHostActivity
import com.welrovan.theme.store.ThemePreviewActivity
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.welrovan.theme.store.view.ThemeFeedView
import com.welrovan.toolboxlib.views.ToolboxWeatherView
import com.model.s.launcher.folder.FolderSuperConfigActivity
import com.model.s.launcher.guide.SetDefaultLauncherActivity
import com.model.s.slidingmenu.custom.SidebarEditActivity
import com.model.s.slidingmenu.lib.SidebarLayoutCustom
import com.model.s10.launcher.R
import com.videoclip.VideoClipActivity
import com.weather.widget.WidgetWeatherActivity
import app.rennozo.ThemeDetailFragment
import app.rennozo.RennoZoFragment
import favorite.addWallpaper
import favorite.removeWallpaper
import favorite.updateWallpaperSel

// Shared click handler; [action] selects what a click does for the given [target].
class HideClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {
    /**
     * Only action decides the branch, and it is fixed for the life of the listener.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val activity = target as HideAppsShowActivity
                HideAppsShowActivity.startAppChooser(activity)
            }
            1 -> {
                val fragment = target as RennoZoFragment
                // Back press goes to the fragment's host activity; requireActivity throws
                // IllegalStateException if the fragment is not attached at click time.
                fragment.requireActivity().onBackPressed()
            }
            2 -> {
                val fragment = target as ThemeDetailFragment
                // The branch tests loved before it is flipped at the end. Example: loved true and
                // displayCount 5 set the icon to ic_love, call removeWallpaper and
                // updateWallpaperSel with false, drop displayCount to 4, turn loved false and show
                // 4.
                if (fragment.themeItem.loved) {
                    fragment.likeBinding.likeIcon.setImageResource(R.drawable.ic_love)
                    removeWallpaper(fragment.context, fragment.themeItem)
                    updateWallpaperSel(fragment.context, fragment.themeItem.id, false)
                    fragment.themeItem.displayCount = fragment.themeItem.displayCount - 1
                } else {
                    fragment.likeBinding.likeIcon.setImageResource(R.drawable.ic_love_selected)
                    addWallpaper(fragment.context, fragment.themeItem)
                    updateWallpaperSel(fragment.context, fragment.themeItem.id, true)
                    fragment.themeItem.displayCount = fragment.themeItem.displayCount + 1
                }
                // Flipping after the branch keeps add and remove alternating, so each click undoes
                // the previous one.
                fragment.themeItem.loved = !fragment.themeItem.loved
                fragment.likeBinding.likeText.text = fragment.themeItem.displayCount.toString()
            }
            3 -> {
                val activity = target as VideoClipActivity
                activity.onBackPressed()
            }
            4 -> {
                // The target must be an Activity and not just a Context, or the second cast
                // throws.
                val context = target as Context
                (context as Activity).finish()
            }
            5 -> {
                val feedView = target as ThemeFeedView
                // Opens the store tab host with the literal key THEME, using the feed view's
                // context.
                KKStoreTabHostActivity.start("THEME", feedView.context, false, 0)
            }
            6 -> {
                val editInfoActivity = target as EditInfoActivity
                editInfoActivity.finish()
            }
            7 -> {
                val weatherView = target as ToolboxWeatherView
                WidgetWeatherActivity.start(weatherView.context)
                // afterStart is called after start and receives the weather view itself rather
                // than its context.
                WidgetWeatherActivity.afterStart(weatherView)
            }
            8 -> {
                // Only the sidebar view's context is used; the edit screen is always started with
                // isDark set to false.
                val context = (target as SidebarLayoutCustom).context
                val intent = Intent(context, SidebarEditActivity::class.java)
                intent.putExtra("isDark", false)
                context.startActivity(intent)
            }
            9 -> {
                val activity = target as SearchActivity
                // Clearing the text, showing the hint and search icon and hiding the clear button
                // restores the empty search look by hand.
                activity.binding.searchText.setText("")
                activity.binding.searchHint.visibility = View.VISIBLE
                activity.binding.searchIcon.visibility = View.VISIBLE
                activity.binding.clearButton.visibility = View.GONE
            }
            10 -> {
                val activity = target as FolderSuperConfigActivity
                FolderSuperConfigActivity.handleClick(activity)
            }
            11 -> {
                val activity = target as SetDefaultLauncherActivity
                activity.finish()
            }
            12 -> {
                val activity = target as ThemePreviewActivity
                activity.finish()
            }
            else -> {
                // Any action outside 0 to 12, including negative values, lands here and expects a
                // ThemeSearchMainActivity.
                val activity = target as ThemeSearchMainActivity
                // With text present the click clears it and swaps results for suggestions,
                // returning early so the screen stays open; only a click on an empty field
                // finishes. Example: text abc is cleared on the first click and the activity
                // finishes on the second.
                if (activity.binding.searchEdit.text.isNotEmpty()) {
                    activity.binding.searchEdit.setText("")
                    activity.binding.resultView.visibility = View.GONE
                    activity.binding.suggestView.visibility = View.VISIBLE
                    return
                }
                activity.finish()
            }
        }
    }
}

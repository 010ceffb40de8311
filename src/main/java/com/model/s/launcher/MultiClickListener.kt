/*
 * Dispatches a view click to one of several actions chosen by kind, casting target to the type
 * that action needs. Kinds 1, 5 and any unlisted value finish an activity, and kind 0 delegates to
 * OSAppLibraryLayout. Kind 2 shows a color palette dialog for a fragment, and kind 4 opens
 * CardManager from the search screen.
 */
package com.model.s.launcher

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.rennozo.RennoZoFragment
import colordialog.ColorPaletteDialog
import com.example.search.CardManager
import com.example.search.SearchActivity
import com.welrovan.theme.store.WallpaperEachCategoryActivity
import com.model.s.launcher.folder.FolderSuperConfigActivity
import com.model.s.widget.ParallaxWallpaperDisplayWidgetView
import com.model.s10.launcher.R
import com.umeng.analytics.MobclickAgent
import settings.ColorSelectedListener

/**
 * Click listener whose action is chosen by [kind].
 */
class MultiClickListener(
        val target: Any,
        val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // target must match the type cast in the chosen branch, or the click throws
        // ClassCastException, and any kind above 5 or below 0 takes the else branch.
        when (kind) {
            0 -> OSAppLibraryLayout.handleClick(target as OSAppLibraryLayout)
            1 -> (target as PrimeSubsectionActivity).finish()
            2 -> {
                val fragment = target as RennoZoFragment
                val dialog = ColorPaletteDialog()
                dialog.setStyle(
                        R.style.Wallpaper_Category,
                        R.style.Wallpaper_Category
                )

                // Options travel in the fragment arguments Bundle, which the platform keeps when
                // the dialog is recreated.
                val args = Bundle()
                args.putInt("title_id", R.string.dialog_color_picker)
                args.putInt("columns", 4)
                args.putInt("size", 0)
                dialog.arguments = args
                dialog.setColors(ColorPaletteDialog.COLORS, -1)
                // requireActivity throws IllegalStateException if the fragment is not attached
                // when the click arrives.
                dialog.show(fragment.requireActivity().fragmentManager, "colorDialog")
                // Picked colors are handed to a ColorSelectedListener built around the same
                // fragment.
                dialog.onColorSelectedListener = ColorSelectedListener(fragment)
            }
            3 -> {
                target as ParallaxWallpaperDisplayWidgetView
            }
            4 -> {
                val activity = target as SearchActivity
                val intent = Intent(activity, CardManager::class.java)
                // Sends the search activity's current card list under the key list, and the result
                // comes back to that activity with request code 1.
                intent.putStringArrayListExtra("list", activity.cardList)
                activity.startActivityForResult(intent, 1)
                MobclickAgent.onEvent(activity.context, "search_homepage_cardmanage")
            }
            5 -> {
                val activity = target as FolderSuperConfigActivity
                activity.finish()
            }
            else -> {
                val wallpaperActivity = target as WallpaperEachCategoryActivity
                wallpaperActivity.finish()
            }
        }
    }
}

/*
 * Handles clicks that need a second object besides the target, with action choosing the branch and
 * extra carrying the view holder, item or text view that the branch reads. Actions 0 to 3 have
 * fixed meanings, and every other value treats target as a ThemeSearchMainActivity. Each branch
 * casts both target and extra, so a mismatched type throws on click.
 */
package com.model.widget.flip

import android.view.View
import android.widget.TextView
import com.ironsource.x6
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.welrovan.theme.store.view.LiveWallpaperFeedView
import com.lib.request.Request
import com.liveeffectlib.preview.PreviewActivity
import com.liveeffectlib.wallpaper.WallpaperItem
import com.model.s.launcher.folder.FolderSuperConfigActivity
import java.io.File

// Shared click handler; [action] selects what a click does with [target] and [extra].
class FlipActionClickListener(
    val action: Int,
    val target: Any,
    val extra: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // The holder's layout position is read at click time, so the index reflects any moves
            // since the row was bound.
            0 -> FlipWidgetConfigBottomSheet.selectItem(
                (target as BottomSheetHolder).sheet,
                (extra as ItemViewHolder).getLayoutPosition()
            )
            1 -> {
                val feedView = target as LiveWallpaperFeedView
                val wallpaperItem = extra as WallpaperItem
                PreviewActivity.start(feedView.context, wallpaperItem, false)
            }
            2 -> {
                // If the owner's i is null the click does nothing; otherwise i.a receives extra.
                val owner = target as x6
                val viewName = extra as x6.b_2
                val listener = owner.i
                if (listener != null) {
                    listener.a(viewName)
                }
            }
            3 -> {
                val item = target as FolderSuperConfigActivity.CfgItem
                val activity = extra as FolderSuperConfigActivity
                val bgItem = item as FolderSuperConfigActivity.BgItem
                // download_url must be non-null or !! throws NullPointerException; it is read
                // again for the download call.
                val downloadUrl = bgItem.superFolderBgItem.download_url!!
                // File name between the last '/' and the last '.' of the URL
                val substring =
                    downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.lastIndexOf("."))
                // For a URL ending in /bg/blue.png the file becomes the external files dir plus
                // res/super_folder_bg/blue, with no extension. If the last dot comes before the
                // last slash, or there is no dot, substring throws.
                val file = File(
                    File(activity.applicationContext.getExternalFilesDir(null), "res").absoluteFile.toString() + "/super_folder_bg/" + substring
                )
                // The callback receives the activity, the config item and the same target file
                // that the download writes to.
                Request.download(
                    activity,
                    bgItem.superFolderBgItem.download_url!!,
                    file,
                    FolderSuperConfigActivity.CfgDownloadCallback(activity, item, file)
                )
            }
            else -> {
                val activity = target as ThemeSearchMainActivity
                val textView = extra as TextView
                // Copies the tapped text into the search box, puts the cursor at its end and
                // focuses it; for text cat the selection index is 3.
                activity.binding.searchEdit.setText(textView.text)
                activity.binding.searchEdit.setSelection(textView.text.length)
                activity.binding.searchEdit.requestFocus()
            }
        }
    }
}

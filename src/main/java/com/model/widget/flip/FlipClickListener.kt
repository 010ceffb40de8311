/*
 * Dispatches a click to one of ten behaviours keyed by the integer action, casting the untyped
 * target to the bottom sheet holder, clock, fragment or activity that the branch expects. Branches
 * apply and save a flip-widget selection, forward to a clock, open pickers, finish screens, toggle
 * a theme like, or reset the theme search. Actions 7 and 8 both keep a like count in step with
 * ThemeUtils, but 7 flips liked last and 8 flips it first.
 */
package com.model.widget.flip

import android.view.View
import com.welrovan.theme.store.ThemeDetailActivity
import com.welrovan.theme.store.ThemePreviewActivity
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.model.s.launcher.LauncherSetting
import com.model.s.launcher.guide.SetDefaultLauncherActivity
import com.model.s.widget.clock.ClockSettingActivity
import com.model.s10.launcher.R
import com.videoclip.MainActivity
import com.weather.widget.LiuDigtalClock
import com.widgetbox.lib.framewidget.FrameEditActivity
import app.theme.ThemeUtils
import app.rennozo.WallpaperFragment
import util.FileUtils

// Shared click handler; [action] selects what a click does for the given [target].
class FlipClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val bottomSheet = (target as BottomSheetHolder).sheet
                // The current selection is read and applied before saveAndClose runs on the same
                // sheet.
                FlipWidgetConfigBottomSheet.applySelection(
                    bottomSheet,
                    FlipWidgetConfigBottomSheet.currentSelection(bottomSheet)
                )
                FlipWidgetConfigBottomSheet.saveAndClose(bottomSheet)
            }
            1 -> {
                // Unlike the other branches, this one passes the clicked view on along with the
                // clock.
                LiuDigtalClock.handleClick(target as LiuDigtalClock, view)
            }
            2 -> {
                val fragment = target as WallpaperFragment
                // Opens the category with the literal key wallpaper from the host activity;
                // requireActivity throws if the fragment is detached.
                FileUtils.openCategory(fragment.requireActivity(), "wallpaper")
            }
            3 -> {
                val activity = target as MainActivity
                activity.startPick(1001)
            }
            4 -> {
                val activity = target as FrameEditActivity
                activity.finish()
            }
            5 -> {
                val activity = target as ClockSettingActivity
                activity.finish()
            }
            6 -> {
                val activity = target as SetDefaultLauncherActivity
                // makeDefaultLauncherPre receives the activity before finish is called on it.
                LauncherSetting.makeDefaultLauncherPre(activity)
                activity.finish()
            }
            7 -> {
                val activity = target as ThemeDetailActivity
                // dataBean must be non-null, or each !! throws. The branch tests the state before
                // the click, and liked is flipped last, so voteDown pairs with a prior like
                // and voteUp with a prior unlike.
                if (activity.dataBean!!.liked) {
                    // Example: liked true and likeNum 8 give likeNum 7, icon ic_love, voteDown and
                    // setLiked false; the count 7 is then stored and shown before liked turns
                    // false.
                    activity.dataBean!!.likeNum = activity.dataBean!!.likeNum - 1
                    activity.binding.loveIcon.setImageResource(R.drawable.ic_love)
                    ThemeUtils.voteDown(activity, activity.dataBean)
                    ThemeUtils.setLiked(activity, activity.dataBean!!.name, false)
                } else {
                    activity.dataBean!!.likeNum = activity.dataBean!!.likeNum + 1
                    activity.binding.loveIcon.setImageResource(R.drawable.ic_love_selected)
                    ThemeUtils.voteUp(activity, activity.dataBean)
                    ThemeUtils.setLiked(activity, activity.dataBean!!.name, true)
                }
                // The stored and displayed counts both come from the updated likeNum, stored under
                // the theme name.
                ThemeUtils.setLikeNum(activity, activity.dataBean!!.likeNum, activity.dataBean!!.name)
                activity.binding.likeCount.text = activity.dataBean!!.likeNum.toString()
                activity.dataBean!!.liked = !activity.dataBean!!.liked
            }
            8 -> {
                val activity = target as ThemePreviewActivity
                // Here liked is flipped first, so the branch reads the new state: liked false and
                // likeNum 3 become liked true, likeNum 4 and voteUp, and setLiked then stores
                // true.
                activity.bean!!.liked = !activity.bean!!.liked
                if (activity.bean!!.liked) {
                    activity.bean!!.likeNum = activity.bean!!.likeNum + 1
                    activity.binding.loveIcon.setImageResource(R.drawable.ic_love_selected)
                    ThemeUtils.voteUp(activity, activity.bean)
                } else {
                    activity.bean!!.likeNum = activity.bean!!.likeNum - 1
                    activity.binding.loveIcon.setImageResource(R.drawable.ic_love)
                    ThemeUtils.voteDown(activity, activity.bean)
                }
                ThemeUtils.setLikeNum(activity, activity.bean!!.likeNum, activity.bean!!.name)
                ThemeUtils.setLiked(activity, activity.bean!!.name, activity.bean!!.liked)
                activity.binding.likeCount.text = activity.bean!!.likeNum.toString()
            }
            else -> {
                val activity = target as ThemeSearchMainActivity
                // Unlike the else branch of HideClickListener, this always clears the box and
                // shows suggestions and never finishes, even when the box is already empty.
                activity.binding.searchEdit.setText("")
                activity.binding.resultView.visibility = View.GONE
                activity.binding.suggestView.visibility = View.VISIBLE
            }
        }
    }
}

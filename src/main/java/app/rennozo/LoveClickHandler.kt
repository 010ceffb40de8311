/*
 * Toggles a wallpaper's favorite state on click: the heart icon, the stored favorite entry and its
 * selection flag are set to the opposite of bean.loved, and then the flag itself is flipped.
 */
package app.rennozo

import android.view.View
import com.welrovan.theme.databinding.WallpaperFeedItemViewBinding
import com.model.s10.launcher.R
import favorite.addWallpaper
import favorite.removeWallpaper
import favorite.updateWallpaperSel
import model.ThemeItem

class LoveClickHandler(
    val bean: ThemeItem,
    val binding: WallpaperFeedItemViewBinding,
    val fragment: ThemeDetailFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val love = binding.love
        if (bean.loved) {
            love.setImageResource(R.drawable.ic_love)
            removeWallpaper(fragment.context, bean)
            updateWallpaperSel(fragment.context, bean.id, false)
        } else {
            love.setImageResource(R.drawable.ic_love_selected)
            addWallpaper(fragment.context, bean)
            updateWallpaperSel(fragment.context, bean.id, true)
        }
        // Flipped last so the next click on the same card reverses this one.
        bean.loved = !bean.loved
    }
}

/*
 * Returns an empty feed view at once and fills it later, when the catalogue load calls back.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.liveeffectlib.wallpaper.WallpaperCatalogue
import com.welrovan.theme.store.view.LiveWallpaperFeedView

/**
 * The store's live wallpaper tab: the live wallpaper catalogue as a feed.
 */
class LiveWallpaperFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val feed = LiveWallpaperFeedView(requireContext())
        WallpaperCatalogue.load(requireContext()) { items ->
            if (items != null && isAdded) {
                feed.setItems(items)
            }
        }
        return feed
    }
}

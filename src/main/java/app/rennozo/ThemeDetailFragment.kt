/*
 * Shows one wallpaper's like icon and count above a two-column staggered feed. Both come from the
 * newInstance arguments, which are restored into themeItem and fileList each time the view is
 * built. The loved flag comes from getWallpaperSelectStatus rather than from the argument. Taps on
 * the like area go to HideClickListener with this fragment and kind 2.
 */
package app.rennozo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.model.s.launcher.hide.HideClickListener
import com.model.s10.launcher.R
import favorite.getWallpaperSelectStatus
import model.ThemeItem

/**
 * One wallpaper of the store with its like button, above a feed of wallpapers (argument
 * "theme_item" and the list "file_list").
 */
class ThemeDetailFragment : Fragment() {
    /** The wallpapers of the feed; FeedAdapter reads it directly. */
    val fileList = ArrayList<ThemeItem>()

    /** The wallpaper whose like state the header shows. */
    var themeItem: ThemeItem = ThemeItem()

    /**
     * Assigned in onCreateView, so reading it before the view exists throws.
     */
    lateinit var likeBinding: LikeViews

    /** The header's like icon and like count. */
    class LikeViews(val likeIcon: ImageView, val likeText: TextView)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.theme_detail_fragment, container, false)
        /**
         * A missing argument leaves the default, an empty ThemeItem or an empty list.
         */
        arguments?.let { args ->
            (args.getSerializable(ARG_THEME_ITEM) as ThemeItem?)?.let { themeItem = it }
            @Suppress("UNCHECKED_CAST")
            (args.getSerializable(ARG_FILE_LIST) as ArrayList<ThemeItem>?)?.let {
                // Clearing first keeps a rebuilt view from adding the same wallpapers twice.
                fileList.clear()
                fileList.addAll(it)
            }
        }
        /**
         * The stored like state overrides whatever loved value came with the argument.
         */
        themeItem.loved = getWallpaperSelectStatus(context, themeItem.id)
        likeBinding = LikeViews(root.findViewById(R.id.theme_detail_like_icon), root.findViewById(R.id.theme_detail_like_text))
        likeBinding.likeIcon.setImageResource(if (themeItem.loved) R.drawable.ic_love_selected else R.drawable.ic_love)
        likeBinding.likeText.text = themeItem.displayCount.toString()
        root.findViewById<View>(R.id.theme_detail_like).setOnClickListener(HideClickListener(this, 2))
        val feed = root.findViewById<RecyclerView>(R.id.theme_detail_feed)
        feed.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        feed.adapter = FeedAdapter(this)
        return root
    }

    companion object {
        const val ARG_THEME_ITEM = "theme_item"
        const val ARG_FILE_LIST = "file_list"

        /**
         * Both values are put into the arguments Bundle as Serializable, so they come back when
         * the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(item: ThemeItem, items: ArrayList<ThemeItem>): ThemeDetailFragment {
            val fragment = ThemeDetailFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(ARG_THEME_ITEM, item)
                putSerializable(ARG_FILE_LIST, items)
            }
            return fragment
        }
    }
}

/*
 * Shows search results as two-column theme cards followed by one footer item, all read from the
 * search activity's items. The footer is the position equal to the result count: getItemViewType
 * gives it type 1, onCreateViewHolder inflates theme_more_item for it, onBindViewHolder skips it,
 * and SearchItemDecoration gives it no offsets. Result cards get the same image, badge, like and
 * title binding as the theme detail cards.
 */
package theme.store.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeUtils
import com.bumptech.glide.Glide
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.model.s.launcher.ClickDispatcher
import com.model.s10.launcher.R
import com.welrovan.theme.databinding.ThemeLatestViewItemBinding
import com.welrovan.theme.databinding.ThemeMoreItemBinding
import drawable.PlaceholderDrawable
import listener.LikeClickListener
import model.ThemeInfo

class ThemeSearchAdapter(
    val activity: ThemeSearchMainActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Two spans; the spanSizeLookup assigned in init decides how many spans each position takes.
     */
    val layoutManager = GridLayoutManager(activity, 2)
    /**
     * This is the same object as activity, passed to Glide and LayoutInflater.
     */
    val context: ThemeSearchMainActivity = activity
    val decoration: SearchItemDecoration = SearchItemDecoration(activity)

    init {
        layoutManager.spanSizeLookup = FooterSpanSizeLookup(activity)
    }

    /** The results, then the footer (theme_more_item) that spans both columns. */
    override fun getItemCount(): Int {
        return activity.items.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer has no data to bind, and returning here keeps the cast below from meeting a
        // ThemeMoreItemBinding.
        if (position == activity.items.size) {
            return
        }
        val searchLatestViewHolder = holder as BindingViewHolder
        val binding = searchLatestViewHolder.binding as ThemeLatestViewItemBinding

        // The entry must be a ThemeInfo; any other type in the list throws here.
        val item = activity.items[position] as ThemeInfo

        // With a null previewUrl any earlier Glide request is cleared, which takes its image out of
        // the view.
        item.imageUrl?.let {
            val target = binding.image
            Glide
                .with(context)
                .load(it)
                .placeholder(PlaceholderDrawable(target)).into(target)
        } ?: Glide.with(context).clear(binding.image)

        binding.badge.visibility = if (item.showBadge) View.VISIBLE else View.GONE

        // 1. get origin number of likes
        val name = item.name
        val cachedNumberOfLikes = ThemeUtils.getLikeNum(context, item.likeNum, name)
        val originNumberOfLikes: Int = item.likeNum
        // The stored count is kept when it equals the item's count or is one above it. For
        // example, with an item count of 7, a stored 8 shows 8, while a stored 5 is reset to 7.
        val isMine = cachedNumberOfLikes - originNumberOfLikes == 0
                || cachedNumberOfLikes - originNumberOfLikes == 1

        val numberOfLikesToDisplay =
            if (isMine) {
                cachedNumberOfLikes
            } else {
                ThemeUtils.setLikeNum(context, originNumberOfLikes, item.name)
                originNumberOfLikes
            }
        binding.likeCount.text = numberOfLikesToDisplay.toString()

        // 2. set like icon
        val isLiked = ThemeUtils.isLiked(context, item.name)
        binding.likeIcon.isSelected = isLiked
        binding.likeIcon.setImageResource(
            if (ThemeUtils.isLiked(context, item.name)) {
                R.drawable.ic_love_selected
            } else {
                R.drawable.ic_love
            }
        )

        binding.title.text = item.name
        // Built like the detail adapter's listener, but with 1 instead of 0 as the last argument.
        binding.likeButton.setOnClickListener(
            LikeClickListener(
                this,
                item,
                binding,
                1
            )
        )
        binding.root.setOnClickListener(
            ClickDispatcher(
                2,
                this,
                item
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // Type 1 is the footer; it gets its own binding but shares the BindingViewHolder class.
        if (viewType == 1) {
            return BindingViewHolder(DataBindingUtil.inflate<ThemeMoreItemBinding>(inflater, R.layout.theme_more_item, parent, false))
        }
        val binding = DataBindingUtil.inflate<ThemeLatestViewItemBinding>(
            inflater,
            R.layout.theme_latest_view_item,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    /**
     * Every result row uses view type 0; the footer past the last result is type 1.
     */
    override fun getItemViewType(position: Int): Int = if (position == activity.items.size) 1 else 0
}

/*
 * Binds the activity's theme list into two-column grid cards with a preview image, badge, title,
 * like count and like icon, plus click listeners for liking and for the card itself. On every bind
 * the like count is reconciled with the count stored through ThemeUtils, so the shown and stored
 * numbers agree. A two-span grid layout manager and an inner adapter are built along with this
 * adapter.
 */
package theme.store.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeUtils
import app.rennozo.ClickHandler
import com.bumptech.glide.Glide
import com.welrovan.theme.store.ThemeDetailActivity
import com.model.s10.launcher.R
import com.welrovan.theme.databinding.ThemeLatestViewItemBinding
import drawable.PlaceholderDrawable
import listener.LikeClickListener
import model.ThemeInfo

class ThemeDetailAdapter(
    val activity: ThemeDetailActivity, val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val layoutManager = GridLayoutManager(context, 2)
    val innerAdapter = ThemeDetailInnerAdapter(activity, this)

    override fun getItemCount(): Int {
        return activity.items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // There is one view type, and onCreateViewHolder always returns a BindingViewHolder over
        // ThemeLatestViewItemBinding, so both casts hold.
        val latestViewHolder = holder as BindingViewHolder
        val binding = latestViewHolder.binding as ThemeLatestViewItemBinding

        holder.itemView.layoutParams
        // The entry must be a ThemeInfo; any other type in the list throws here.
        val item = activity.items[position] as ThemeInfo

        // With no preview URL any earlier Glide request is cleared and the image view is emptied.
        if (item.imageUrl != null) {
            Glide
                .with(activity)
                .load(item.imageUrl)
                .placeholder(PlaceholderDrawable(binding.image))
                .into(binding.image)
        } else {
            Glide.with(activity).clear(binding.image)
            binding.image.setImageDrawable(null)
        }

        binding.badge.visibility = if (item.showBadge) View.VISIBLE else View.GONE

        // 1. get origin number of likes
        val name = item.name
        val cachedNumberOfLikes = ThemeUtils.getLikeNum(context!!, item.likeNum, name)
        val originNumberOfLikes: Int = item.likeNum
        // A stored count equal to the item's count, or one above it, is kept. For example, with an
        // item count of 10, a stored 11 shows 11, while a stored 13 is overwritten with 10 and 10
        // is shown.
        val isMine = cachedNumberOfLikes - originNumberOfLikes == 0
                || cachedNumberOfLikes - originNumberOfLikes == 1
        var numberOfLikesToDisplay = 0
        if (isMine) {
            numberOfLikesToDisplay = cachedNumberOfLikes
        } else {
            ThemeUtils.setLikeNum(context, originNumberOfLikes, item.name)
            numberOfLikesToDisplay = originNumberOfLikes
        }
        binding.likeCount.text = "" + numberOfLikesToDisplay

        // 2. set like icon
        val isLiked = ThemeUtils.isLiked(context, item.name)
        binding.likeIcon.isSelected = isLiked
        // The selection state and the drawable both follow the stored like flag for the theme
        // name.
        binding.likeIcon.setImageResource(
            if (ThemeUtils.isLiked(context, item.name)) R.drawable.ic_love_selected else R.drawable.ic_love
        )

        binding.title.text = item.name
        binding.likeButton.setOnClickListener(LikeClickListener(this, item, binding, 0))
        binding.root.setOnClickListener(ClickHandler(4, this, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val binding = DataBindingUtil.inflate<ThemeLatestViewItemBinding>(inflater, R.layout.theme_latest_view_item, parent, false)
        return BindingViewHolder(binding)

    }
}

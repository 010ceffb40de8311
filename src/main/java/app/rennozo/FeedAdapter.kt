/*
 * Shows the fragment's fileList as wallpaper cards in a staggered grid. Each bind fills in the
 * count, badge and thumbnail, swaps the root's layout params for staggered ones, and wires the
 * thumbnail to ClickHandler kind 0 and the heart to LoveClickHandler, both holding the bound item.
 * The loved flag is reread from stored favorites on every bind.
 */
package app.rennozo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.welrovan.theme.databinding.WallpaperFeedItemViewBinding
import com.model.s10.launcher.R
import favorite.getWallpaperSelectStatus
import drawable.PlaceholderDrawable
import model.ThemeItem
import theme.store.ui.BindingViewHolder

class FeedAdapter(val fragment: ThemeDetailFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // Reads fileList live, so changes to it need an adapter notify call before they show.
        return fragment.fileList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(
            DataBindingUtil.inflate<WallpaperFeedItemViewBinding>(
                LayoutInflater.from(
                    fragment.context
                ), R.layout.wallpaper_feed_item_view,
                parent,
                false
            )!!
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data: ThemeItem = fragment.fileList[position]
        val binding = (holder as BindingViewHolder).binding as WallpaperFeedItemViewBinding
        binding.count.setText(data.displayCount.toString() + "")
        binding.badge.setVisibility(if (data.showBadge) View.VISIBLE else View.GONE)
        val img = binding.thumb
        // An empty uri starts no request and clears any earlier request and image from the view.
        if (data.WallpaperThumbUri.isNotEmpty()) {
            val context = fragment.context!!
            val request = Glide.with(context).load(data.WallpaperThumbUri)
                .placeholder(PlaceholderDrawable(img)) as RequestBuilder<*>
            request.into(img)
        } else {
            Glide.with(img).clear(img)
            img.setImageDrawable(null)
        }
        val layoutParams: ViewGroup.LayoutParams? = binding.root.layoutParams
        // Existing params are copied into StaggeredGridLayoutManager.LayoutParams so the layout
        // manager gets its own type while the sizes are kept; without params, both sizes are
        // MATCH_PARENT.
        val params: StaggeredGridLayoutManager.LayoutParams =
            if (layoutParams != null) StaggeredGridLayoutManager.LayoutParams(layoutParams) else StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        binding.root.layoutParams = params
        // A new listener is made on each bind, so a recycled view acts on the item now bound.
        img.setOnClickListener(ClickHandler(0, this.fragment, data))
        // Overwrites the in-memory flag with the stored status, so the heart icon and the next
        // LoveClickHandler toggle start from what is saved.
        data.loved = getWallpaperSelectStatus(fragment.context, data.id)
        val resId = if (data.loved) R.drawable.ic_love_selected else R.drawable.ic_love
        binding.love.setImageResource(resId)
        binding.love.setOnClickListener(LoveClickHandler(data, binding, this.fragment))
    }
}

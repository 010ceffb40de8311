/*
 * Fills the preview strip on the theme detail screen. Each cell shows one of the detail data's
 * image URLs after the first, loaded with Glide at a fixed size read from dimension resources.
 * Positions past the last URL show only a placeholder, and the list never has fewer than two
 * cells. The padding and gap fields feed the PreviewItemDecoration created here.
 */
package theme.store.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welrovan.theme.store.ThemeDetailActivity
import com.model.s10.launcher.R
import com.welrovan.theme.databinding.ThemePreItemBinding
import drawable.PlaceholderDrawable

internal class WallpaperPreviewAdapter(
    val activity: ThemeDetailActivity,
    context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getDimension returns pixels as a float, and toInt truncates them.
     */
    val itemWidth: Int = context.resources
        .getDimension(R.dimen.wp_detail_preview_item_width).toInt()
    val itemHeight: Int = context.resources
        .getDimension(R.dimen.wp_detail_preview_item_height).toInt()
    val padding: Int = context.resources
        .getDimension(R.dimen.theme_item_list_padding_start_end).toInt()
    val gap: Int = context.resources
        .getDimension(R.dimen.wp_detail_preview_item_extend_normal_gap).toInt()
    val decoration: PreviewItemDecoration = PreviewItemDecoration(this)

    override fun getItemCount(): Int {
        // URL 0 is skipped, so 5 URLs give 4 cells; 2 URLs give a count of 1 and an empty list
        // gives -1, and both are raised to 2.
        val count: Int = activity.dataBean.imageUrls.size - 1
        return if (2 >= count) 2 else count
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(activity)
        val binding = DataBindingUtil.inflate<ThemePreItemBinding>(
            inflate,
            R.layout.theme_pre_item,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val finalHolder = holder as BindingViewHolder
        val binding = finalHolder.binding as ThemePreItemBinding
        var layoutParams = binding.root.layoutParams
        // The params are set on every bind, so fresh and recycled views take the same fixed width
        // and height.
        if (layoutParams == null) {
            layoutParams = RecyclerView.LayoutParams(itemWidth, itemHeight)
        } else {
            layoutParams.width = itemWidth
            layoutParams.height = itemHeight
        }
        binding.root.layoutParams = layoutParams
        // Offset by one to skip the first URL, matching getItemCount.
        val index = position + 1
        val list = activity.dataBean.imageUrls

        val imageView = binding.preview
        // Reached when getItemCount padded the list up to 2; for example, with 2 URLs, position 1
        // asks for index 2.
        if (index >= list.size) {
            //use default place holder without any image url.
            imageView.setImageDrawable(PlaceholderDrawable(imageView))
            return
        }
        //display image by Glide lib.
        Glide.with(activity).load(list[index] as String).placeholder(PlaceholderDrawable(imageView))
            .into(imageView)
    }
}

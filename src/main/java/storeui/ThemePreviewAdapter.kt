/*
 * Fills a four-column grid with one image cell per entry of ThemePreviewActivity.loadedPreviews.
 * It reads that shared static list on every count and bind, so the list must not change between
 * notifications. The adapter also carries the grid layout manager and a spacing decoration, which
 * it does not attach itself.
 */
package storeui

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.ThemePreviewActivity

/**
 * The icon previews of the previewed theme (ThemePreviewActivity.loadedPreviews), four a row.
 */
class ThemePreviewAdapter(val activity: ThemePreviewActivity, val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is 12 dp in pixels, so at density 2.0 it is 24 px. Every side of every cell gets it, so
     * neighbouring cells sit 48 px apart.
     */
    private val gap = (12 * context.resources.displayMetrics.density).toInt()
    val layoutManager = GridLayoutManager(context, 4)
    val itemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(gap, gap, gap, gap)
        }
    }

    override fun getItemCount(): Int = ThemePreviewActivity.loadedPreviews.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val image = ImageView(context)
        val size = (56 * context.resources.displayMetrics.density).toInt()
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        return object : RecyclerView.ViewHolder(image) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val layer = ThemePreviewActivity.loadedPreviews[position]
        val image = holder.itemView as ImageView
        // A layer drawable, when present, wins over the plain bitmap.
        if (layer.layerDrawable != null) {
            image.setImageDrawable(layer.layerDrawable)
        } else {
            image.setImageBitmap(layer.bitmap)
        }
    }
}

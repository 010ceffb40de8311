/*
 * Binds fragment.layerItems into a 4-column grid. Each cell is an ImageView as wide as its column
 * and 56 dp tall, with the picture fitted and centred. The caller attaches gridLayoutManager and
 * decoration to its RecyclerView. The item count reads layerItems directly, so the adapter must be
 * notified after the list changes.
 */
package app.rennozo

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The preview icons of the theme, each drawn in the chosen shape (ShapeLayer.layerDrawable, or
 * the plain bitmap until that is rendered).
 */
class ShapeAdapter(val fragment: RennoZoFragment, val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val columns = 4
    /**
     * 8 dp converted to pixels and truncated, e.g. a density of 2.75 gives 22 px.
     */
    private val gap = (8 * context.resources.displayMetrics.density).toInt()
    val gridLayoutManager = GridLayoutManager(context, columns)
    /**
     * Insets every side of every cell by gap, so neighbouring cells sit 2 × gap apart.
     */
    val decoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(gap, gap, gap, gap)
        }
    }

    override fun getItemCount(): Int = fragment.layerItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val image = ImageView(context)
        val size = (56 * context.resources.displayMetrics.density).toInt()
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        return object : RecyclerView.ViewHolder(image) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val layer = fragment.layerItems[position]
        val image = holder.itemView as ImageView
        // A layer whose shaped drawable has not been rendered yet shows its plain bitmap.
        if (layer.layerDrawable != null) {
            image.setImageDrawable(layer.layerDrawable)
        } else {
            image.setImageBitmap(layer.bitmap)
        }
    }
}

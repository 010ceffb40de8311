/*
 * Shows one page of fragment.shapeItems and turns each position on the page into an index in the
 * whole list. Each cell is a vertical 40 dp picture above a one-line name. A tap stores that index
 * as the fragment's selectedShape and in config.shapeIndex, and applies the style. It then
 * rebuilds the preview and refreshes the pager.
 */
package app.rennozo

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import shape.ShapeStyle

/**
 * One page (pageIndex) of the shape picker: columns * rows shapes of the fragment. Tapping a
 * shape makes it the theme's shape and renders the preview again.
 */
class ShapeGridAdapter(val fragment: RennoZoFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var pageIndex = 0

    /**
     * Read on each use, so a change to columns or rows takes effect at the next count or bind.
     */
    private val pageSize: Int
        get() = fragment.columns * fragment.rows

    override fun getItemCount(): Int {
        val start = pageIndex * pageSize
        // For example, with 30 shapes and a 4 × 3 page: page 2 starts at 24 and shows 6. Page 3
        // would start past the end and is clamped to 0.
        return (fragment.shapeItems.size - start).coerceIn(0, pageSize)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val density = context.resources.displayMetrics.density
        val cell = LinearLayout(context)
        cell.orientation = LinearLayout.VERTICAL
        cell.gravity = Gravity.CENTER_HORIZONTAL
        val pad = (4 * density).toInt()
        cell.setPadding(pad, pad, pad, pad)
        val image = ImageView(context)
        cell.addView(image, LinearLayout.LayoutParams((40 * density).toInt(), (40 * density).toInt()))
        val name = TextView(context)
        name.textSize = 11f
        name.maxLines = 1
        cell.addView(name)
        return object : RecyclerView.ViewHolder(cell) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // position counts within the page; index counts through the whole shapeItems list.
        val index = pageIndex * pageSize + position
        val item = fragment.shapeItems[index]
        val cell = holder.itemView as LinearLayout
        val image = cell.getChildAt(0) as ImageView
        if (item.drawable != null) {
            image.setImageDrawable(item.drawable)
        } else {
            image.setImageResource(item.iconRes)
        }
        (cell.getChildAt(1) as TextView).text = item.name
        cell.isSelected = index == fragment.selectedShape
        // The selected shape is fully opaque and every other shape is drawn at 0.6.
        cell.alpha = if (index == fragment.selectedShape) 1f else 0.6f
        cell.setOnClickListener {
            fragment.selectedShape = index
            val config = fragment.config!!
            config.shapeIndex = index
            config.applyShape(ShapeStyle.fromName(item.key))
            // A shape without a key, such as a theme's own mask, passes its name instead.
            fragment.setControlsEnabled(item.key ?: item.name)
            fragment.loadBitmaps()
            // The pager adapter is notified because the previous selection may sit on another
            // page.
            fragment.binding.pager.adapter?.notifyDataSetChanged()
        }
    }
}

/*
 * Sets item spacing for a RecyclerView: even adapter positions get a wider left offset than odd
 * ones, and the first two items and the last item get full top or bottom gaps.
 */
package app.launcher.ui

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

class SpacingDecoration(val items: ArrayList<Any>) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val density120 =
            (Resources.getSystem().displayMetrics.density * 120).toInt()
        val device_width = parent.measuredWidth
        val pos = parent.getChildAdapterPosition(view)
        // Example: width 1080 px at density 2 gives density120 240, single_width 200 and
        // margin_width 100, so left is 200 at even and 100 at odd positions.
        val single_width = (device_width - 2 * density120) / 3
        val margin_width = (device_width / 2 - density120 - single_width)
        outRect.left = single_width - margin_width * (pos % 2)
        if (pos >= 2) {
            outRect.top = single_width / 2
        } else {
            outRect.top = single_width
        }
        if (pos <= items.size - 2) {
            outRect.bottom = single_width / 2
        } else {
            outRect.bottom = single_width
        }
    }
}

/*
 * Offsets search grid cells by position parity so that two columns get even gutters; the footer
 * gets no offsets.
 */
package theme.store.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.ThemeSearchMainActivity

class SearchItemDecoration(val activity: ThemeSearchMainActivity) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)

        // The position equal to the result count is the footer; returning keeps the all-zero
        // offsets set by super.
        if (position == activity.items.size) {
            return
        }

        val padding = activity.padding
        val spacing = padding / 2
        // For example, with padding 20, even positions get left 20 and 10 on the other sides, and
        // odd positions get right 20, so the columns sit 20 apart, like the outer edges.
        if (position % 2 == 0) {
            outRect[padding, spacing, spacing] = spacing
        } else {
            outRect[spacing, spacing, padding] = spacing
        }
    }
}

package theme.store.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.ThemeDetailActivity

/**
 * Spacing of the two-column grid of related themes on the detail screen: the activity's padding
 * at the outer edges and half of it between cards.
 */
class ThemeDetailInnerAdapter(val activity: ThemeDetailActivity, val adapter: ThemeDetailAdapter) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val padding = activity.padding
        val spacing = padding / 2
        if (position % 2 == 0) {
            outRect.set(padding, spacing, spacing, spacing)
        } else {
            outRect.set(spacing, spacing, padding, spacing)
        }
    }
}

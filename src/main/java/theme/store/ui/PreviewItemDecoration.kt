/*
 * Spaces the wallpaper preview list from the adapter's padding and gap: the gap goes above, below
 * and between items, and the edge padding goes on the outer side of the end items.
 */
package theme.store.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class PreviewItemDecoration(val adapter: WallpaperPreviewAdapter) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // Position 0 is tested before the last position, so a lone item gets padding on the left
        // but only the gap on the right.
        if (position == 0) {
            outRect.left = adapter.padding
            outRect.right = adapter.gap
        } else if (position == adapter.itemCount - 1) {
            outRect.left = adapter.gap
            outRect.right = adapter.padding
        } else {
            outRect.left = adapter.gap
            outRect.right = adapter.gap
        }
        outRect.top = adapter.gap
        outRect.bottom = outRect.top
    }
}

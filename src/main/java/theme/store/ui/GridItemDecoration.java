/*
 * Sets grid cell margins from the adapter position. Cells in the first column get the full spacing
 * on their left, every other column gets it on the right, and only the first row has no top gap.
 */
package theme.store.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridItemDecoration extends RecyclerView.ItemDecoration {

    public final int spanCount;

    public final int spacing;

    public final int halfSpacing;

    public GridItemDecoration(int spanCount, int spacing, int halfSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.halfSpacing = halfSpacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        var position = parent.getChildAdapterPosition(view);
        int spanCount = this.spanCount;
        // Example with spanCount 2, spacing 16 and halfSpacing 8: position 0 gets (16, 0, 8, 8)
        // and position 3 gets (8, 8, 16, 8), so two neighbouring cells meet with a combined gap of
        // 16.
        if (position % spanCount == 0) {
            // Left item
            outRect.set(this.spacing, position >= spanCount ? this.halfSpacing : 0, this.halfSpacing, this.halfSpacing);
        } else {
            // Right item
            outRect.set(this.halfSpacing, position >= spanCount ? this.halfSpacing : 0, this.spacing, this.halfSpacing);
        }
    }
}

/*
 * Sets the spacing around each cell of a RecyclerView grid, reading the column count from the
 * adapter on every layout pass. Cells in the first column get the side spacing on their left edge,
 * and all other cells get it on their right, with the gap spacing on the remaining sides.
 */
package theme.store.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final WallpaperCategoryAdapter adapter;
    public final int sideSpacing;
    public final int gapSpacing;

    public GridSpacingDecoration(WallpaperCategoryAdapter wallpaperCategoryAdapter, int i, int i2) {
        this.adapter = wallpaperCategoryAdapter;
        this.sideSpacing = i;
        this.gapSpacing = i2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // columnCount is a divisor here and must not be zero. For example, with 2 columns position
        // 3 falls in column 1 and, being past the first row, also gets a top gap.
        int i = this.adapter.columnCount;
        int i2 = childAdapterPosition % i;
        // Only rows after the first get a top gap
        int i3 = childAdapterPosition >= i ? this.gapSpacing : 0;
        if (i2 == 0) {
            rect.set(this.sideSpacing, i3, this.gapSpacing, this.gapSpacing);
        } else {
            rect.set(this.gapSpacing, i3, this.sideSpacing, this.gapSpacing);
        }
    }
}

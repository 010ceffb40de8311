/*
 * Spaces the two-column wallpaper grid using the adapter's padding, and counts the two header
 * cells as positions 0 and 1.
 */
package theme.store.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class WallpaperSpacingDecoration extends RecyclerView.ItemDecoration {

    public final MineWallpaperAdapter adapter;

    public WallpaperSpacingDecoration(MineWallpaperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        var position = parent.getChildAdapterPosition(view);
        int padding = this.adapter.padding;
        int halfPadding = padding / 2;
        // Even positions are left cells. Example with padding 20: position 0 gets (20, 0, 10, 10)
        // and position 3 gets (10, 10, 20, 10). Positions below spanCount have no top gap.
        if (position % 2 == 0) {
            // Left item
            outRect.set(padding, position >= this.adapter.spanCount ? halfPadding : 0, halfPadding, halfPadding);
        } else {
            // Right item
            outRect.set(halfPadding, position >= this.adapter.spanCount ? halfPadding : 0, padding, halfPadding);
        }
    }
}

/*
 * Pads every RecyclerView item by a fixed pixel spacing on each side, with its own top and bottom
 * offsets for the first and last adapter positions.
 */
package app.callbacks;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int spacing = this.spacing;
        // First item: no top gap and five times the spacing below, e.g. spacing 8 gives (8, 0, 8,
        // 40). In a one-item list this branch wins over the last-item rule.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.set(spacing, 0, spacing, spacing * 5);
        } else if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            // The last item gets 14 times the spacing below, e.g. spacing 8 gives a 112-pixel
            // bottom offset.
            outRect.set(spacing, spacing, spacing, spacing * 14);
        } else {
            outRect.set(spacing, spacing, spacing, spacing);
        }
    }
}

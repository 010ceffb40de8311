package rahmen;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.midelor.photoframe.SelectRahmenActivity;

/**
 * Even gaps of the activity's itemSpacing around the cells of the 3-column frame grid.
 */
public final class FrameSpacingDecoration extends RecyclerView.ItemDecoration {
    public final SelectRahmenActivity activity;

    public FrameSpacingDecoration(SelectRahmenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spacing = activity.itemSpacing;
        int position = parent.getChildAdapterPosition(view);
        int column = position % 3;
        // Each row shares 4 gaps among 3 cells, so every cell keeps the same width.
        outRect.left = spacing - column * spacing / 3;
        outRect.right = (column + 1) * spacing / 3;
        outRect.top = position < 3 ? spacing : 0;
        outRect.bottom = spacing;
    }
}

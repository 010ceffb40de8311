package app.actions2;

import android.widget.TextView;

import java.util.ArrayList;

/**
 * Holds a grid of app labels whose icons are set by IconDrawableTask once loaded.
 */
public final class IconGridHolder {
    public final Grid grid;

    public IconGridHolder(Grid grid) {
        this.grid = grid;
    }

    /** The labels of the grid, in position order, and the side of their square icons in px. */
    public static final class Grid {
        public final ArrayList<TextView> labels = new ArrayList<>();
        public final int iconSize;

        public Grid(int iconSize) {
            this.iconSize = iconSize;
        }
    }
}

package grid;

import com.model.s.switchwidget.util.DraggableGridView;

/** The grid whose item animations UiTaskRunnable kind 13 restarts. */
public final class GridAnimHolder {
    public final DraggableGridView grid;

    public GridAnimHolder(DraggableGridView grid) {
        this.grid = grid;
    }
}

package app.drawer;

import android.content.Context;
import android.view.View;

/**
 * Open (1) or closed (0) state of a drawer panel view. update() stores a state and shows it.
 */
public class DrawerController {
    /** Width of a drawer panel in dp when none is configured. */
    public static int defaultWidth = 280;

    public final Context context;
    public final View panel;
    public int state;

    public DrawerController(Context context, View panel) {
        this.context = context;
        this.panel = panel;
    }

    public static void update(DrawerController controller, int state) {
        controller.state = state;
        controller.refresh();
    }

    /** Shows the panel while open, hides it while closed. */
    public void refresh() {
        panel.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
    }

    /** A tap on the drawer handle toggles it. */
    public void handleClick() {
        update(this, state == 1 ? 0 : 1);
    }

    public void close() {
        update(this, 0);
    }
}

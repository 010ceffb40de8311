package picker;

import android.app.Activity;
import android.view.View;

/**
 * One colour swatch of a colour settings screen: the view showing it, the screen, and which of the
 * screen's colours it edits.
 */
public class ColorSlot {
    public final View colorView;
    public final Activity activity;
    public final int index;

    public ColorSlot(View colorView, Activity activity, int index) {
        this.colorView = colorView;
        this.activity = activity;
        this.index = index;
    }
}

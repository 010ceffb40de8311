package selection;

import android.content.ComponentName;

/**
 * One app of the app selector and whether it is ticked.
 */
public class AppItem {
    public final ComponentName component;
    public boolean selected;

    public AppItem(ComponentName component, boolean selected) {
        this.component = component;
        this.selected = selected;
    }
}

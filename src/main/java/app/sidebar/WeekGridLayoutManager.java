/*
 * Seven-column grid layout manager that never scrolls vertically, so every row stays laid out in
 * place.
 */
package app.sidebar;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public final class WeekGridLayoutManager extends GridLayoutManager {
    public WeekGridLayoutManager(Context context) {
        super(context, 7);
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}

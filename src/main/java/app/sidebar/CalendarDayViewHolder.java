/*
 * Holds one calendar day cell, whose inflated root view is itself the TextView that shows the day.
 */
package app.sidebar;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CalendarDayViewHolder extends RecyclerView.ViewHolder {

    public final TextView dayText;

    public CalendarDayViewHolder(View view) {
        super(view);
        this.dayText = (TextView) view;
    }
}

/*
 * Looks up a schedule row's title, container, duration and colour views once by id, so
 * ScheduleAdapter can rebind them without searching the view tree again.
 */
package app.sidebar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

public final class ScheduleViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;

    public final ImageView colorView;

    public final TextView duration;

    public final LinearLayout container;

    public ScheduleViewHolder(View view) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.schedule_title);
        // findViewById returns null when the layout has no view with this id, which is why
        // ScheduleAdapter checks the container for null.
        this.container = (LinearLayout) view.findViewById(R.id.schedule_container);
        this.duration = (TextView) view.findViewById(R.id.schedule_duration);
        this.colorView = (ImageView) view.findViewById(R.id.schedule_color);
    }
}

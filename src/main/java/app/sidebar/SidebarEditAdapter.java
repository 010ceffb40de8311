/*
 * Lists the sidebar items the edit activity currently shows, reading activity.shownItems on every
 * count and bind so the list follows that activity's state. Rows are built through CompatAdapter:
 * onCreateContentView inflates the row content, and onCompatCreateViewHolder wraps it in a
 * ControlsViewHolder. Each bind maps the item key to a title and picture, tags the operation icon
 * with the key, and attaches a click listener.
 */
package app.sidebar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s.slidingmenu.custom.SidebarEditActivity;
import com.model.s10.launcher.R;
import app.actions2.ActionClickListener;
import app.adapter.CompatAdapter;

public final class SidebarEditAdapter extends CompatAdapter {
    public final SidebarEditActivity activity;
    @Override
    public final RecyclerView.ViewHolder onCompatCreateViewHolder(View view) {
        return new ControlsViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        // The count comes straight from the activity's list, so that list must be changed before
        // this adapter is notified.
        return activity.shownItems.size();
    }

    public SidebarEditAdapter(SidebarEditActivity sidebarEditActivity) {
        super();
        activity = sidebarEditActivity;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ControlsViewHolder controlsViewHolder = (ControlsViewHolder) viewHolder;

        // Dark mode overrides the row background and title color; otherwise the layout's colors
        // stay.
        if (activity.darkMode) {
            controlsViewHolder.contentView.setBackgroundColor(-15263977);
            controlsViewHolder.titleText.setTextColor(-1);
        }

        // Both weather keys share one title and picture. A key not listed here leaves the row's
        // title and picture as they were.
        switch (activity.shownItems.get(i)) {
            case "weather_os14":
            case "weather":
                controlsViewHolder.titleText.setText(R.string.weather_widget);
                controlsViewHolder.pictureIcon.setImageResource(R.drawable.weather_icon);
                break;
            case "news":
                controlsViewHolder.titleText.setText(R.string.news);
                controlsViewHolder.pictureIcon.setImageResource(R.drawable.side_bar_news);
                break;
            case "clock":
                controlsViewHolder.titleText.setText(R.string.analog_clock_widget);
                controlsViewHolder.pictureIcon.setImageResource(R.drawable.ios_theme_clock);
                break;
            case "text_clock":
                controlsViewHolder.titleText.setText(R.string.digital_clock);
                controlsViewHolder.pictureIcon.setImageResource(R.drawable.side_bar_text_color_icon);
                break;
            case "calendar":
                controlsViewHolder.titleText.setText(R.string.os_calendar);
                controlsViewHolder.pictureIcon.setImageResource(R.drawable.ios_theme_calendar);
                break;
            case "theme":
                controlsViewHolder.titleText.setText(R.string.theme);
                controlsViewHolder.pictureIcon.setImageResource(R.drawable.desktop_theme);
                break;
            case "recent":
                controlsViewHolder.titleText.setText(R.string.recent_apps);
                controlsViewHolder.pictureIcon.setImageResource(R.drawable.siri_icon);
                break;
        }

        // The item key rides on the view as its tag, since the listener is built with only the
        // adapter and a number.
        controlsViewHolder.operationIcon.setTag(activity.shownItems.get(i));
        controlsViewHolder.operationIcon.setOnClickListener(new ActionClickListener(this, 6));
    }

    @Override
    public final View onCreateContentView(ViewGroup viewGroup) {
        // Row content is inflated without attaching to the parent; the compat base decides where
        // it goes.
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.controls_select_item, viewGroup, false);
    }
}

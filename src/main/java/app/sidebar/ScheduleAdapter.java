/*
 * Lists the AgendaWidget's events as rows. Row height, typeface and event data are taken from the
 * widget at bind time, and every row click goes to the widget itself. Each row shows a title, an
 * optional duration and an optional colour strip, all found by ScheduleViewHolder.
 */
package app.sidebar;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

import java.util.ArrayList;

public final class ScheduleAdapter extends RecyclerView.Adapter {

    public final AgendaWidget widget;

    public ScheduleAdapter(AgendaWidget agendaWidget) {
        this.widget = agendaWidget;
    }

    @Override
    public final int getItemCount() {
        int size;
        ArrayList arrayList = this.widget.events;
        // The size is read while holding the events list's own monitor, so a writer that also
        // locks on the list cannot change it during the read.
        synchronized (arrayList) {
            size = arrayList.size();
        }
        return size;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ScheduleViewHolder scheduleViewHolder = (ScheduleViewHolder) viewHolder;
        ViewGroup.LayoutParams layoutParams = scheduleViewHolder.itemView.getLayoutParams();
        AgendaWidget agendaWidget = this.widget;
        // Every row is forced to the widget's eventHeight, whatever height the row layout
        // declares.
        layoutParams.height = agendaWidget.eventHeight;
        scheduleViewHolder.itemView.setLayoutParams(layoutParams);
        scheduleViewHolder.itemView.setOnClickListener(agendaWidget);
        EventItem eventItem = (EventItem) agendaWidget.events.get(position);
        String title = eventItem.title;
        TextView textView = scheduleViewHolder.title;
        textView.setText(title);
        // The placeholder row, whose title equals the calendar_no_events_today string, gets a null
        // typeface, which falls back to the TextView default. Real events use the widget's
        // eventTypeface.
        textView.setTypeface(TextUtils.equals(agendaWidget.getResources().getString(R.string.calendar_no_events_today), eventItem.title) ? null : agendaWidget.eventTypeface);
        String duration = eventItem.duration;
        // A null or empty duration hides the view. Otherwise it is shown, which recycled rows
        // need.
        if (TextUtils.isEmpty(duration)) {
            scheduleViewHolder.duration.setVisibility(View.GONE);
        } else {
            TextView textView2 = scheduleViewHolder.duration;
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(duration);
        }
        LinearLayout linearLayout = scheduleViewHolder.container;
        ImageView imageView = scheduleViewHolder.colorView;
        int color = eventItem.color;
        // A colour of 0 means no strip: the strip is hidden and the container's left margin is
        // reset to 0. A recycled row needs this reset if it last showed a coloured event.
        if (color == 0) {
            imageView.setVisibility(View.GONE);
            if (linearLayout != null) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
                marginLayoutParams.leftMargin = 0;
                return;
            }
            return;
        }
        // With a colour, the strip is tinted and shown, and the container is shifted right by the
        // widget_row_padding dimension, truncated to whole pixels.
        imageView.setColorFilter(color);
        imageView.setVisibility(View.VISIBLE);
        if (linearLayout != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
            marginLayoutParams2.leftMargin = (int) agendaWidget.getResources().getDimension(R.dimen.widget_row_padding);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ScheduleViewHolder(LayoutInflater.from(this.widget.getContext()).inflate(R.layout.widget_ios_calendar_schedule_item, viewGroup, false));
    }
}

/*
 * Binds the agenda widget's day strings into a grid of square day cells. It reads the days, cell
 * sizes and the selected and marked days directly from the AgendaWidget it was given, so the
 * widget must set those fields before asking for a rebind. Each cell is one inflated TextView held
 * by a CalendarDayViewHolder.
 */
package app.sidebar;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import textutil.StringHelper;

import com.model.s10.launcher.R;

import java.util.ArrayList;

public final class CalendarDayAdapter extends RecyclerView.Adapter {

    public final AgendaWidget widget;

    public CalendarDayAdapter(AgendaWidget agendaWidget) {
        this.widget = agendaWidget;
    }

    @Override
    public final int getItemCount() {
        // The count is the current size of the widget's days list, so a rebind after that list
        // changes picks up the new count.
        return this.widget.days.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CalendarDayViewHolder calendarDayViewHolder = (CalendarDayViewHolder) viewHolder;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) calendarDayViewHolder.dayText.getLayoutParams();
        AgendaWidget agendaWidget = this.widget;
        ArrayList arrayList = agendaWidget.days;
        Object obj = arrayList.get(position);
        // The click listener gets the day string fetched by bind position, as does the text below.
        calendarDayViewHolder.itemView.setOnClickListener(new ClickActionListener(0, this, (String) obj));
        // Each cell is made square from the smaller of the two sizes. When a cell is narrower than
        // it is tall, the spare height is split into equal top and bottom margins: dayWidth 40 and
        // dayHeight 50 give a 40 by 40 cell with 5 above and 5 below.
        int min = Math.min(agendaWidget.dayWidth, agendaWidget.dayHeight);
        marginLayoutParams.height = min;
        marginLayoutParams.width = min;
        if (agendaWidget.dayWidth < agendaWidget.dayHeight) {
            int margin = (agendaWidget.dayHeight - agendaWidget.dayWidth) / 2;
            marginLayoutParams.topMargin = margin;
            marginLayoutParams.bottomMargin = margin;
        }
        TextView textView = calendarDayViewHolder.dayText;
        textView.setLayoutParams(marginLayoutParams);
        textView.setText("" + ((String) arrayList.get(position)));
        // first and last column of each week are drawn in the regular typeface
        boolean weekend = true;
        // For example, position 13 gives 13 % 7 = 6, so that cell stays regular, while position 9
        // gives 2 and is bold.
        if (!(position % 7 == 0 || position % 7 == 6)) {
            weekend = false;
        }
        textView.setTypeface(weekend ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
        // A selected day gets colour -1 and the selector background, then returns early, so the
        // marked-day colour below is never applied to it.
        if (TextUtils.equals(StringHelper.concat(new StringBuilder(), agendaWidget.selectedDay, ""), (CharSequence) arrayList.get(position))) {
            textView.setTextColor(-1);
            textView.setBackgroundDrawable(agendaWidget.getResources().getDrawable(R.drawable.os_calendar_day_selector));
            return;
        }
        // The background must be cleared because a recycled cell may still carry the selector from
        // an earlier selected day. After that, the marked day gets -56798 and every other day gets
        // -16777216.
        textView.setBackgroundDrawable(null);
        textView.setTextColor(TextUtils.equals(StringHelper.concat(new StringBuilder(), agendaWidget.markedDay, ""), (CharSequence) arrayList.get(position)) ? -56798 : -16777216);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed only for layout parameters and is not attached to, because
        // RecyclerView attaches the view itself.
        return new CalendarDayViewHolder(LayoutInflater.from(this.widget.getContext()).inflate(R.layout.widget_ios_calendar_day_item, viewGroup, false));
    }
}

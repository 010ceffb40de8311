/*
 * Vertical list layout for the agenda that allows scrolling only while the widget holds more than
 * three events. With three or fewer rows, the list stays fixed in place.
 */
package app.sidebar;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class CalendarListLayoutManager extends LinearLayoutManager {

    public final AgendaWidget calendarWidget;

    public CalendarListLayoutManager(AgendaWidget calendarWidget, Context context) {
        super(context);
        this.calendarWidget = calendarWidget;
    }

    @Override
    public final boolean canScrollVertically() {
        return this.calendarWidget.events.size() > 3;
    }
}

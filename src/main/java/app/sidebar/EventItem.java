package app.sidebar;

import android.text.TextUtils;

/**
 * One row of the agenda: the event title, its "HH:mm - HH:mm" range (null for all-day events),
 * its calendar colour (0: none) and its start time.
 */
public final class EventItem {
    public final String title;
    public final String duration;
    public final int color;
    public final long start;

    public EventItem(String title, String duration, String color, long start) {
        this.title = title;
        this.duration = duration;
        this.color = TextUtils.isEmpty(color) ? 0 : Integer.parseInt(color);
        this.start = start;
    }

    /** A text-only row, such as the "no events" placeholder. */
    public EventItem(String title) {
        this(title, null, null, 0L);
    }
}

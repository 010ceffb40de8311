/*
 * Loads one day's calendar events on whatever thread runs it and hands them to the agenda widget.
 * The main query goes to the system calendar provider; on Android R and later on realme devices a
 * second query goes to a vendor provider. Each row becomes an EventItem with an optional "HH:mm -
 * HH:mm" range. Recurring rows are expanded with an RFC 5545 iterator to their first occurrence
 * from the day start on. The list is then sorted, capped at five and swapped into the widget's
 * shared events list under its lock, and a redraw runnable is posted to the launcher's UI thread.
 * Any exception leads to the "no events today" placeholder instead.
 */
package app.sidebar;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.model.s.launcher.Utilities;
import com.model.s10.launcher.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.dmfs.rfc5545.DateTime;
import org.dmfs.rfc5545.recur.InvalidRecurrenceRuleException;
import org.dmfs.rfc5545.recur.RecurrenceRule;
import org.dmfs.rfc5545.recur.RecurrenceRuleIterator;

import sorting.IndexedComparator;

public final class CalendarEventLoader implements Runnable {

    /**
     * Start of the day to load, in epoch millis; the query window runs from here to 86,400,000 ms
     * (24 h) later.
     */
    public final long dayStartMillis;
    public final AgendaWidget widget;

    public CalendarEventLoader(AgendaWidget agendaWidget, long dayStartMillis) {
        this.widget = agendaWidget;
        this.dayStartMillis = dayStartMillis;
    }

    @Override
    public final void run() {
        AgendaWidget agendaWidget = this.widget;
        long dayStart = this.dayStartMillis;
        try {
            ArrayList arrayList = new ArrayList();
            // The arguments bind in order to the selection "rrule != ? or (dtstart >= ? and dtend
            // <= ?)". In SQL a null rrule makes the first test null rather than true, so a row
            // passes only if it has an rrule other than "0" or lies wholly inside the 24-hour
            // window. For example, with dayStart 1,000,000 the window is 1,000,000 to 87,400,000.
            String[] selectionArgs = {"0", "" + dayStart, "" + (dayStart + 86400000L)};
            Calendar instance = Calendar.getInstance();
            instance.setTime(new Date());
            // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so this
            // builds today at 08:00:00.000.
            instance.set(11, 8);
            instance.set(12, 0);
            instance.set(13, 0);
            instance.set(14, 0);
            // The column order here fixes the cursor indexes 0 to 5 read in both loops below.
            String[] projection = {"title", "calendar_color", "dtstart", "dtend", "rrule", "duration"};
            Cursor cursor;
            Cursor vendorCursor;
            // On R and later, selection, arguments and sort order go in a query-args Bundle; the
            // older path passes the same three values as plain parameters.
            if (Utilities.ATLEAST_R) {
                ContentResolver contentResolver = agendaWidget.getContext().getContentResolver();
                Bundle bundle = new Bundle();
                bundle.putString("android:query-arg-sql-selection", "rrule != ? or (dtstart >= ? and dtend <= ? )");
                bundle.putStringArray("android:query-arg-sql-selection-args", selectionArgs);
                bundle.putString("android:query-arg-sql-sort-order", "title");
                cursor = contentResolver.query(CalendarContract.Events.CONTENT_URI.buildUpon().build(), projection, bundle, null);
                if ("realme".equalsIgnoreCase(Build.BRAND)) {
                    // realme devices also keep events in the ColorOS calendar provider
                    vendorCursor = contentResolver.query(Uri.parse("content://com.coloros.calendar/events").buildUpon().build(), projection, bundle, null);
                } else {
                    vendorCursor = null;
                }
            } else {
                cursor = agendaWidget.getContext().getContentResolver().query(CalendarContract.Events.CONTENT_URI, projection, "rrule != ? or (dtstart >= ? and dtend <= ? )", selectionArgs, "title");
                vendorCursor = null;
            }
            // A null cursor is only skipped. The vendor cursor below is still read.
            if (cursor != null) {
                // The format is 24-hour in the default time zone; English locale keeps the digits
                // ASCII.
                DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                while (cursor.moveToNext()) {
                    String title = cursor.getString(0);
                    String color = cursor.getString(1);
                    long start = cursor.getLong(2);
                    long end = cursor.getLong(3);
                    String rrule = cursor.getString(4);
                    String duration = cursor.getString(5);
                    new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.ENGLISH).format(new Date(start));
                    if (!TextUtils.isEmpty(title)) {
                        String timeRange;
                        if (TextUtils.isEmpty(rrule)) {
                            // A non-recurring event gets a range only if it starts after dayStart,
                            // has nonzero length and does not last exactly 24 h. An all-day event,
                            // whose start equals dayStart and which lasts 86,400,000 ms, gets a
                            // null range. A 09:00 to 10:30 meeting shows "09:00 - 10:30".
                            if (start > dayStart && start != end && end - start != 86400000L) {
                                timeRange = timeFormat.format(new Date(start)) + " - " + timeFormat.format(new Date(end));
                            } else {
                                timeRange = null;
                            }
                        } else {
                            try {
                                // The iterator is anchored at the series' first start; fastForward
                                // skips every occurrence before dayStart.
                                RecurrenceRuleIterator iterator = new RecurrenceRule(rrule).iterator(new DateTime(start));
                                iterator.fastForward(dayStart);
                                // An exhausted rule has no occurrence left, so the row is
                                // dropped.
                                if (!iterator.hasNext()) {
                                    continue;
                                }
                                // From here on, start is this occurrence's time rather than the
                                // series' first start, so the sort and the EventItem use it.
                                start = iterator.nextMillis();
                                Date date = new Date(dayStart);
                                date.setHours(0);
                                // dayEnd is midnight of dayStart's date plus 24 h, which equals
                                // dayStart + 86,400,000 when dayStart is already midnight. An
                                // occurrence after that belongs to a later day and is dropped.
                                long dayEnd = date.getTime() + 86400000L;
                                if (start < dayStart || start > dayEnd) {
                                    continue;
                                }
                                if (!TextUtils.isEmpty(duration)) {
                                    // The parsed duration is multiplied by 1000, so
                                    // parseDuration's result is taken as seconds; a value of 3600
                                    // gives an end one hour after start. A recurring row without a
                                    // duration gets no range.
                                    long occurrenceEnd = AgendaWidget.parseDuration(duration) * 1000L + start;
                                    timeRange = timeFormat.format(new Date(start)) + " - " + timeFormat.format(new Date(occurrenceEnd));
                                } else {
                                    timeRange = null;
                                }
                            } catch (InvalidRecurrenceRuleException e) {
                                // A malformed rrule drops only that row, not the whole load.
                                continue;
                            }
                        }
                        arrayList.add(new EventItem(title, timeRange, color, start));
                    }
                }
                cursor.close();
            }
            // Vendor rows go through the same rules as the main loop and are appended to the same
            // list.
            if (vendorCursor != null) {
                DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                while (vendorCursor.moveToNext()) {
                    String title = vendorCursor.getString(0);
                    String color = vendorCursor.getString(1);
                    long start = vendorCursor.getLong(2);
                    long end = vendorCursor.getLong(3);
                    String rrule = vendorCursor.getString(4);
                    String duration = vendorCursor.getString(5);
                    new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.ENGLISH);
                    if (TextUtils.isEmpty(title)) {
                        continue;
                    }
                    String timeRange;
                    if (TextUtils.isEmpty(rrule)) {
                        timeRange = start > dayStart && start != end && end - start != 86400000L
                                ? timeFormat.format(new Date(start)) + " - " + timeFormat.format(new Date(end)) : null;
                    } else {
                        try {
                            RecurrenceRuleIterator iterator = new RecurrenceRule(rrule).iterator(new DateTime(start));
                            iterator.fastForward(dayStart);
                            if (!iterator.hasNext()) {
                                continue;
                            }
                            start = iterator.nextMillis();
                            Date date = new Date(dayStart);
                            date.setHours(0);
                            long dayEnd = date.getTime() + 86400000L;
                            if (start < dayStart || start > dayEnd) {
                                continue;
                            }
                            if (!TextUtils.isEmpty(duration)) {
                                long occurrenceEnd = AgendaWidget.parseDuration(duration) * 1000L + start;
                                timeRange = timeFormat.format(new Date(start)) + " - " + timeFormat.format(new Date(occurrenceEnd));
                            } else {
                                timeRange = null;
                            }
                        } catch (InvalidRecurrenceRuleException e) {
                            continue;
                        }
                    }
                    arrayList.add(new EventItem(title, timeRange, color, start));
                }
                vendorCursor.close();
            }
            Activity launcher;
            Runnable runnable;
            // An empty day still shows one row, the "no events today" text, and uses the
            // placeholder runnable instead of the events runnable.
            if (arrayList.size() == 0) {
                arrayList.add(new EventItem(agendaWidget.getResources().getString(R.string.calendar_no_events_today)));
                launcher = agendaWidget.launcher;
                runnable = new AgendaPlaceholderRunnable(agendaWidget, 6);
            } else {
                launcher = agendaWidget.launcher;
                runnable = new AgendaEventsRunnable(agendaWidget, 6);
            }
            Collections.sort(arrayList, new IndexedComparator(1));
            // The day shows its 5 earliest events: the cap comes after the sort by time.
            if (arrayList.size() > 5) {
                arrayList.subList(5, arrayList.size()).clear();
            }
            // Clearing and refilling happen in one block locked on the list, so other code locking
            // on it never sees it half-filled.
            synchronized (agendaWidget.events) {
                agendaWidget.events.clear();
                agendaWidget.events.addAll(arrayList);
            }
            // Posted once the new list is in place, so the redraw shows it.
            launcher.runOnUiThread(runnable);
        } catch (Exception e) {
            synchronized (agendaWidget.events) {
                agendaWidget.events.clear();
                agendaWidget.events.add(new EventItem(agendaWidget.getResources().getString(R.string.calendar_no_events_today)));
            }
            agendaWidget.launcher.runOnUiThread(new AgendaPlaceholderRunnable(agendaWidget, 6));
        }
    }
}

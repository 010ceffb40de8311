package app.sidebar;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import widgetbase.PermissionCallback;

/**
 * Sidebar calendar: the current week as a grid (weekday letters, then the dates) and up to five
 * events of the selected day. A tap opens the calendar app.
 */
public final class AgendaWidget extends PermissionCallback implements View.OnClickListener {
    private static final Pattern DURATION = Pattern.compile("([+-])?P(?:(\\d+)W)?(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?)?");

    /** Grid cells: seven weekday letters, then the seven dates of this week. */
    public final ArrayList<String> days = new ArrayList<>();
    /** Events of the selected day, EventItem elements; guarded by its own lock. */
    public final ArrayList events = new ArrayList();
    public int selectedDay;
    /** Today's date, drawn in its own colour. */
    public int markedDay;
    public int dayWidth;
    public int dayHeight;
    public int eventHeight;
    public final Typeface eventTypeface = Typeface.DEFAULT_BOLD;
    public final TextView monthText;
    public final RecyclerView dayGrid;
    public final RecyclerView scheduleList;
    public final CalendarDayAdapter dayAdapter;
    public final ScheduleAdapter scheduleAdapter;

    public AgendaWidget(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_ios_calendar, this.container, true);
        float density = getResources().getDisplayMetrics().density;
        dayWidth = (int) (36 * density);
        dayHeight = (int) (36 * density);
        eventHeight = (int) (40 * density);
        buildWeek();
        monthText = findViewById(R.id.calendar_month);
        monthText.setText(new SimpleDateFormat("MMMM d, EEEE", Locale.getDefault()).format(new Date()));
        dayGrid = findViewById(R.id.calendar_days);
        dayGrid.setLayoutManager(new WeekGridLayoutManager(context));
        dayAdapter = new CalendarDayAdapter(this);
        dayGrid.setAdapter(dayAdapter);
        scheduleList = findViewById(R.id.calendar_schedule);
        scheduleList.setLayoutManager(new CalendarListLayoutManager(this, context));
        scheduleAdapter = new ScheduleAdapter(this);
        scheduleList.setAdapter(scheduleAdapter);
        setOnClickListener(this);
    }

    private void buildWeek() {
        Calendar calendar = Calendar.getInstance();
        markedDay = calendar.get(Calendar.DAY_OF_MONTH);
        selectedDay = markedDay;
        String[] letters = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        ArrayList<String> dates = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            String name = letters[calendar.get(Calendar.DAY_OF_WEEK)];
            days.add(name.isEmpty() ? "" : name.substring(0, 1));
            dates.add("" + calendar.get(Calendar.DAY_OF_MONTH));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        days.addAll(dates);
    }

    @Override
    public String getWidgetTitle() {
        return getResources().getString(R.string.os_calendar);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            loadEvents(today.getTimeInMillis());
        }
    }

    /** READ_CALENDAR was granted: the selected day's events load at once. */
    @Override
    public void onPermissionGranted() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, selectedDay);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        loadEvents(day.getTimeInMillis());
    }

    /** Loads the events of the day that starts at dayStartMillis on a background thread. */
    public void loadEvents(long dayStartMillis) {
        new Thread(new CalendarEventLoader(this, dayStartMillis)).start();
    }

    /** Opens the calendar app at the selected day (ClickAction). */
    @Override
    public void onClick(View view) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, selectedDay);
        Uri.Builder builder = Uri.parse("content://com.android.calendar/").buildUpon().appendPath("time");
        ContentUris.appendId(builder, day.getTimeInMillis());
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Asks for READ_CALENDAR first when it is missing.
        new ui.widgets.ClickAction(this, 1, intent).onClick(view);
    }

    /**
     * Length of an RFC 5545 duration such as "PT1H30M" or "P1D", in seconds; 0 when it cannot be
     * read.
     */
    public static long parseDuration(String duration) {
        Matcher m = DURATION.matcher(duration.trim());
        if (!m.matches()) {
            return 0;
        }
        long seconds = part(m.group(2)) * 7 * 86400 + part(m.group(3)) * 86400 + part(m.group(4)) * 3600
                + part(m.group(5)) * 60 + part(m.group(6));
        return "-".equals(m.group(1)) ? -seconds : seconds;
    }

    private static long part(String s) {
        return s == null ? 0 : Long.parseLong(s);
    }
}

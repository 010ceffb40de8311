/*
 * Shows the current time above a date line of weekday, short month and day, and opens an app when
 * tapped. The constructor builds both text views and fills them at once. While the view is in a
 * window, TimeTickRegistry calls the DateChangeListener methods, and each of them redraws through
 * onTimeChange. handleClick picks the app to open by checking which view was tapped.
 */
package com.weather.widget;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.time.DateChangeListener;
import app.time.TimeTickRegistry;

/**
 * Digital clock widget: the time over the date. A tap on the date opens the calendar, a tap
 * anywhere else the alarm clock.
 */
public class LiuDigtalClock extends LinearLayout implements DateChangeListener {
    private final TextView timeView;
    private final TextView dateView;

    public LiuDigtalClock(Context context) {
        this(context, null);
    }

    public LiuDigtalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        timeView = new TextView(context);
        timeView.setTextSize(48);
        timeView.setTextColor(0xFFFFFFFF);
        dateView = new TextView(context);
        dateView.setTextColor(0xFFFFFFFF);
        addView(timeView);
        addView(dateView);
        // Taps on the time fall through to this layout listener, because the time view has no
        // listener of its own, so they open the alarms. The date view has its own listener, so its
        // taps reach handleClick with the date view itself.
        setOnClickListener(v -> handleClick(this, v));
        dateView.setOnClickListener(v -> handleClick(this, v));
        onTimeChange();
    }

    public static void handleClick(LiuDigtalClock clock, View view) {
        Context context = clock.getContext();
        Intent intent;
        if (view == clock.dateView) {
            // A calendar URI of "time/<ms>" opens the calendar at that moment, here the current
            // time.
            Uri.Builder uri = CalendarContract.CONTENT_URI.buildUpon().appendPath("time");
            ContentUris.appendId(uri, System.currentTimeMillis());
            intent = new Intent(Intent.ACTION_VIEW).setData(uri.build());
        } else {
            intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        }
        // The context can be something other than an activity, so the activity is started in a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // When no app handles the intent, the tap is logged and ignored, not crashed on.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregister call in onDetachedFromWindow, so updates only
        // arrive while attached. The redraw after it catches up on any change made while the view
        // was detached.
        TimeTickRegistry.register(getContext(), this);
        onTimeChange();
    }

    @Override
    protected void onDetachedFromWindow() {
        TimeTickRegistry.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDateChange() {
        onTimeChange();
    }

    @Override
    public void onTimeChange() {
        long now = System.currentTimeMillis();
        // getTimeFormat follows the device's 12 or 24 hour setting.
        timeView.setText(DateFormat.getTimeFormat(getContext()).format(now));
        dateView.setText(DateFormat.format("EEEE, MMM d", now));
    }

    @Override
    public void onTimeTick() {
        onTimeChange();
    }

    @Override
    public void removeSecondUpdate() {
    }
}

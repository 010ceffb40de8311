/*
 * Shows the current time as text, refreshed whenever the tick registry reports a time tick or time
 * change while the view is attached to a window. The 12/24-hour pattern is chosen from the system
 * setting at construction and can be recomputed by updateFormat. Each refresh stamps the shared
 * calendar with the current time and formats it with that pattern. Attach registers the tick
 * listener and a settings observer, and detach removes both.
 */
package com.model.s.launcher;

import android.content.Context;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import java.util.Calendar;

import app.time.DateChangeListener;
import app.time.TimeTickRegistry;

public class DigitalClock extends TextView implements  DateChangeListener {
    // format of 12 or 24 hour time
    String mFormat;
    private final Calendar mCalendar;
    private final ClockFormatObserver mFormatChangeObserver;

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If Calendar.getInstance throws, the field stays null and onTimeChange does nothing, so
        // the text is never set.
        Calendar calendar = null;
        try {
            calendar = Calendar.getInstance();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        this.mCalendar = calendar;
        this.mFormatChangeObserver = new ClockFormatObserver(this);
        // At 14:05 the 24-hour pattern gives "14:05" and the 12-hour pattern gives "2:05".
        boolean is24Hour = DateFormat.is24HourFormat(this.getContext());
        String format = "k:mm";
        if(!is24Hour) {
            format = "h:mm";
        }

        this.mFormat = format;
    }

    /**
     * Repeats the constructor's 12/24-hour choice for an existing clock. It only swaps the
     * pattern, so the shown text changes on the next tick or time change.
     */
    public static void updateFormat(DigitalClock clock) {
        String format = "k:mm";
        if(!DateFormat.is24HourFormat(clock.getContext())) {
            format = "h:mm";
        }

        clock.mFormat = format;
    }

    /**
     * Ticks and setting changes arrive only between attach and detach, where these registrations
     * are undone.
     */
    public final void onAttachedToWindow() {
        TimeTickRegistry.register(this.getContext(), this);
        // Watches every Settings.System change, descendants included, not only the 12/24-hour
        // setting; undone on detach.
        this.getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this.mFormatChangeObserver);
        super.onAttachedToWindow();
    }


    public final void onDateChange() {
    }

    public final void onDetachedFromWindow() {
        TimeTickRegistry.unregister(this);
        this.getContext().getContentResolver().unregisterContentObserver(this.mFormatChangeObserver);
        super.onDetachedFromWindow();
    }

    public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports this class name to accessibility services instead of TextView's; the node info
        // below does the same.
        event.setClassName(DigitalClock.class.getName());
    }

    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(DigitalClock.class.getName());
    }


    /**
     * Reads the wall clock when called instead of taking a value from the event, so a tick and a
     * time change produce the same update.
     */
    public final void onTimeChange() {
        if(this.mCalendar != null) {
            this.mCalendar.setTimeInMillis(System.currentTimeMillis());
            this.setText(DateFormat.format(this.mFormat, this.mCalendar));
        }
    }

    public final void onTimeTick() {
        this.onTimeChange();
    }

    public final void removeSecondUpdate() {
    }
}

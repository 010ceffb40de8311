/*
 * Sets the hands of the widget's four analog dials to the time in fixed GMT offsets and writes
 * each dial's hour difference from the device's zone. run captures the current time and the device
 * offset, and updateClockFace reads them, so run must set them first. It does not reschedule
 * itself: IosClockWidget posts it on attach, when it becomes visible and on time changes.
 */
package app.sidebar;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.s.launcher.databinding.ClockWidgetIos4x2Binding;

import java.util.Calendar;
import java.util.TimeZone;

public final class ClockTicker implements Runnable {

    public final IosClockWidget widget;
    public long nowMillis;
    /**
     * The device zone's current offset in whole hours, set by run. Integer division truncates, so
     * a +5:30 zone counts as 5.
     */
    public long zoneOffsetHours;

    public ClockTicker(IosClockWidget iosClockWidget) {
        this.widget = iosClockWidget;
    }

    public final void updateClockFace(String timeZoneId, ImageView hourHand, ImageView minuteHand, ImageView secondHand, TextView offsetView) {
        int second;
        int hour;
        int minute;
        long offsetHours;
        if (TextUtils.isEmpty(timeZoneId)) {
            // Calendar field 10 is HOUR, the 12-hour value 0 to 11; fields 12 and 13 are MINUTE
            // and SECOND.
            hour = Calendar.getInstance().get(10);
            minute = Calendar.getInstance().get(12);
            second = Calendar.getInstance().get(13);
            offsetHours = 0;
        } else {
            TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
            Calendar instance = Calendar.getInstance(timeZone);
            hour = instance.get(10);
            minute = instance.get(12);
            second = instance.get(13);
            // hours between the given zone and the device's zone
            offsetHours = (timeZone.getOffset(this.nowMillis) / 3600000L) - this.zoneOffsetHours;
        }
        float secondValue = second;
        // The hour hand moves 30 degrees per hour, 0.5 per minute and 1/120 per second; the minute
        // hand moves 6 per minute and 0.1 per second. At 3:30:00 the hour hand sits at 105 degrees
        // and the minute hand at 180.
        hourHand.setRotation(secondValue / 120.0F + (minute / 2.0F + hour * 30));
        minuteHand.setRotation(secondValue / 10.0F + minute * 6);
        secondHand.setRotation((float) (second * 6));
        StringBuilder sb = new StringBuilder();
        // A positive offset gets an explicit "+", a negative one keeps its own "-" and zero shows
        // "0Hour".
        sb.append(offsetHours > 0 ? "+" : "");
        sb.append(offsetHours);
        sb.append("Hour");
        offsetView.setText(sb.toString());
    }

    @Override
    public final void run() {
        this.nowMillis = System.currentTimeMillis();
        this.zoneOffsetHours = Calendar.getInstance().getTimeZone().getOffset(this.nowMillis) / 3600000L;
        IosClockWidget iosClockWidget = this.widget;
        ClockWidgetIos4x2Binding binding = iosClockWidget.binding;
        if (binding != null) {
            // The binding is checked once, before the four dials are drawn, so all four need it
            // set by IosClockWidget.bindViews.
            updateClockFace("GMT-7:00", binding.clockHour1, binding.clockMinute1, binding.clockSecond1, binding.iosClockOffsetTv1);
            binding = iosClockWidget.binding;
            updateClockFace("GMT+9:00", binding.clockHour2, binding.clockMinute2, binding.clockSecond2, binding.iosClockOffsetTv2);
            binding = iosClockWidget.binding;
            updateClockFace("GMT+10:00", binding.clockHour3, binding.clockMinute3, binding.clockSecond3, binding.iosClockOffsetTv3);
            binding = iosClockWidget.binding;
            updateClockFace("GMT+2:00", binding.clockHour4, binding.clockMinute4, binding.clockSecond4, binding.iosClockOffsetTv4);
        }
    }
}

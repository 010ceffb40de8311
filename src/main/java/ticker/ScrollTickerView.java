/*
 * Shows the current time with seconds in a TextView, refreshed while the view is attached to a
 * window. Attaching posts the ticker. Detaching removes it from the view and refreshTask from the
 * main-thread handler, so neither runs after the view leaves the window.
 */
package ticker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.model.s.draggablegridviewpager.ClockRefreshTask;

import app.callbacks.UiTask;

/**
 * A clock that shows the time with seconds. While attached, UiTask kind 16 posts refreshTask
 * (ClockRefreshTask kind 11) every second.
 */
public class ScrollTickerView extends TextView {
    public ClockRefreshTask refreshTask;
    public Handler handler;
    private final UiTask ticker = new UiTask(this, 16);

    public ScrollTickerView(Context context) {
        this(context, null);
    }

    public ScrollTickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshTask = new ClockRefreshTask(this, 11);
        handler = new Handler(Looper.getMainLooper());
        // Sets the text once so the view is not empty before the first tick.
        updateTime();
    }

    public void updateTime() {
        // The twelve-hour pattern has no AM/PM marker, so 14:05:09 shows as 02:05:09.
        String pattern = DateFormat.is24HourFormat(getContext()) ? "HH:mm:ss" : "hh:mm:ss";
        setText(DateFormat.format(pattern, System.currentTimeMillis()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(ticker);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        handler.removeCallbacks(refreshTask);
        super.onDetachedFromWindow();
    }
}

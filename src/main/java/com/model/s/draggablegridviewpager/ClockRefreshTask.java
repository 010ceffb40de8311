package com.model.s.draggablegridviewpager;

import com.model.s.widget.SamsungWeatherClockView;

import ticker.ScrollTickerView;

/**
 * Runnable chosen by kind: 7 runs a job (the video frame export of ImageLoadRequest) on the
 * thread it is executed on; 10 shows the weather a weather clock view now holds; 11 shows the
 * current time on a ticker clock.
 */
public class ClockRefreshTask implements Runnable {
    public final Object target;
    public final int kind;

    public ClockRefreshTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                ((Runnable) target).run();
                return;
            case 10:
                ((SamsungWeatherClockView) target).showWeather();
                return;
            case 11:
                ((ScrollTickerView) target).updateTime();
                return;
            default:
                return;
        }
    }
}

package com.weather.widget;

import android.view.View;
import android.view.ViewConfiguration;

import app.callbacks.UiTask;

/**
 * Long-press detection for a weather widget view: after a press lasts the system long-press
 * timeout, UiTask kind 3 performs the view's long click once.
 */
public class WeatherLongPressHandler {
    public final View view;
    public boolean longPressed;
    private final UiTask checkForLongPress = new UiTask(this, 3);

    public WeatherLongPressHandler(View view) {
        this.view = view;
    }

    /** Called when a press starts. */
    public void postCheckForLongClick() {
        longPressed = false;
        view.postDelayed(checkForLongPress, ViewConfiguration.getLongPressTimeout());
    }

    /** Called when the press ends or is cancelled. */
    public void cancelLongPress() {
        longPressed = false;
        view.removeCallbacks(checkForLongPress);
    }
}

/*
 * Shows stored weather as an icon and a temperature, fading the view in each time it is shown.
 * Fetch results arrive through asyncRequestSuccess or asyncRequestError, and both stop the refresh
 * icon's rotation. A successful reply goes to a new thread together with this view, and onUpdated
 * takes new WeatherInfo and shows it.
 */
package com.model.s.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weather.widget.WeatherCallback;
import com.weather.widget.WeatherFetchTask;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WeatherListener;
import com.weather.widget.WidgetWeatherActivity;

import app.actions2.ClickDispatcher;
import app.callbacks.TaskRunnable2;

/**
 * Weather clock widget: the stored weather's icon and temperature. A tap opens the weather screen,
 * which updates this view when it gets new weather; the refresh icon fetches the weather here
 * (ClickDispatcher kind 17), and the answer is parsed and saved by TaskRunnable2 kind 4.
 */
public class SamsungWeatherClockView extends LinearLayout implements WeatherListener, WeatherCallback {
    public WeatherInfo weatherInfo;
    public final SharedPreferences prefs;
    public WeatherFetchTask fetchTask;
    public final ImageView refreshIcon;
    /** Turns the refresh icon while a fetch runs. */
    public ObjectAnimator rotateAnimator;
    /** Fades the weather in when it changes. */
    public final ValueAnimator animator;
    private final ImageView iconView;
    private final TextView temperatureView;

    public SamsungWeatherClockView(Context context) {
        this(context, null);
    }

    public SamsungWeatherClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        temperatureView = new TextView(context);
        temperatureView.setTextSize(32);
        temperatureView.setTextColor(0xFFFFFFFF);
        addView(iconView);
        addView(temperatureView);
        refreshIcon = new ImageView(context);
        refreshIcon.setImageResource(android.R.drawable.ic_popup_sync);
        refreshIcon.setOnClickListener(new ClickDispatcher(this, 17));
        addView(refreshIcon);
        // Fades this view's alpha from 0 to 1 over 300 ms; showWeather starts it.
        animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        animator.setDuration(300L);
        prefs = context.getSharedPreferences(WidgetWeatherActivity.PREFS, Context.MODE_PRIVATE);
        // The result may be null; showWeather then leaves the views empty until onUpdated supplies
        // weather.
        weatherInfo = WidgetWeatherActivity.loadWeatherInfo(prefs, null);
        setOnClickListener(new app.actions2.ActionClickListener(this, 13));
        showWeather();
    }

    public void showWeather() {
        // Without weather nothing is set and no fade runs.
        if (weatherInfo == null) {
            return;
        }
        temperatureView.setText(weatherInfo.temperatureText);
        // An icon id of 0 is skipped, so the previous image stays.
        if (weatherInfo.iconRes != 0) {
            iconView.setImageResource(weatherInfo.iconRes);
        }
        animator.start();
    }

    @Override
    public void asyncRequestSuccess(String json, int requestCode) {
        stopRotation();
        // The raw reply is handled off the main thread and is passed along with this view.
        new Thread(new TaskRunnable2(4, this, json)).start();
    }

    @Override
    public void asyncRequestError(Exception e) {
        // On failure only the rotation stops; the weather already shown stays.
        stopRotation();
    }

    private void stopRotation() {
        // Null until a fetch has started a rotation. Cancel leaves the icon at whatever angle it
        // had reached, so it is set back upright.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            refreshIcon.setRotation(0f);
        }
    }

    @Override
    public void onUpdated(WeatherInfo info) {
        // Replaces the held weather and shows it with a fresh fade.
        weatherInfo = info;
        showWeather();
    }
}

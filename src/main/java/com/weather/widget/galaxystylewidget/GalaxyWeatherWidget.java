/*
 * Shows the stored weather's icon, temperature and city, and redraws whenever onUpdated delivers a
 * new WeatherInfo. The constructor builds the three views and fills them from the shared weather
 * preferences right away. This way a new widget shows the last saved weather without waiting for a
 * refresh. Later values come from the weather screen or WidgetWeatherActivity.updateWidget.
 */
package com.weather.widget.galaxystylewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weather.widget.WeatherInfo;
import com.weather.widget.WeatherListener;
import com.weather.widget.WidgetWeatherActivity;

import app.actions2.ClickDispatcher;

/**
 * Weather widget in the Galaxy style: icon, temperature and city of the stored weather. A tap
 * opens the weather screen (ClickDispatcher kind 8), which updates the widget.
 */
public class GalaxyWeatherWidget extends LinearLayout implements WeatherListener {
    public final Context context;
    private final ImageView iconView;
    private final TextView temperatureView;
    private final TextView cityView;

    public GalaxyWeatherWidget(Context context) {
        this(context, null);
    }

    public GalaxyWeatherWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        temperatureView = new TextView(context);
        temperatureView.setTextSize(28);
        temperatureView.setTextColor(0xFFFFFFFF);
        cityView = new TextView(context);
        cityView.setTextColor(0xFFFFFFFF);
        addView(iconView);
        addView(temperatureView);
        addView(cityView);
        setOnClickListener(new ClickDispatcher(this, 8));
        // This returns null when no place was ever stored, and the views then stay empty.
        WeatherInfo stored = WidgetWeatherActivity.loadWeatherInfo(WidgetWeatherActivity.getWeatherPrefs(context), null);
        if (stored != null) {
            onUpdated(stored);
        }
    }

    @Override
    public void onUpdated(WeatherInfo info) {
        temperatureView.setText(info.temperatureText);
        cityView.setText(info.city);
        // An icon of 0 means none has been set, so the previous image stays instead of being
        // cleared.
        if (info.iconRes != 0) {
            iconView.setImageResource(info.iconRes);
        }
    }
}

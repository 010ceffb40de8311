package com.weather.widget;

/**
 * Told by the weather screen when the chosen city's weather has been updated and saved.
 */
public interface WeatherListener {
    void onUpdated(WeatherInfo weatherInfo);
}

package com.weather.widget;

import com.model.s10.launcher.R;

import app.model.WeatherCondition;

import java.util.ArrayList;

/**
 * One parsed weather answer for a city (filled by ShapeUtils.parseWeatherData).
 */
public class WeatherData {
    /** Atmosphere values as sent, e.g. humidity "64". */
    public static class Atmosphere {
        public String humidity;
        public String pressure;
        public String visibility;
    }

    /** The current observation: temperature and condition code, as sent. */
    public static class Current {
        public String temperature;
        public String conditionCode;
    }

    public String cityName;
    /** When the weather was fetched (ms), as on WeatherInfo. */
    public long time;
    /** Today's high and low. */
    public String high;
    public String low;
    /** Daily forecasts shown by the sidebar card, ForecastItem elements. */
    public ArrayList forecasts = new ArrayList();
    public ArrayList hourly = new ArrayList();
    public ArrayList daily = new ArrayList();
    public WeatherCondition condition = new WeatherCondition();
    public Atmosphere atmosphere = new Atmosphere();
    public Current current = new Current();

    public WeatherCondition getCondition() {
        return condition;
    }

    public Atmosphere getAtmosphere() {
        return atmosphere;
    }

    public Current current() {
        return current;
    }

    /** Icon for each condition code 0 to 48 (48: not available). */
    public static int[] getIconResources() {
        int sunny = R.drawable.weather_icon_sunny;
        int cloudy = R.drawable.weather_icon_cloudy;
        int rain = R.drawable.weather_icon_rain;
        int snow = R.drawable.weather_icon_snow;
        int thunder = R.drawable.weather_icon_thunder;
        int fog = R.drawable.weather_icon_fog;
        int wind = R.drawable.weather_icon_wind;
        int night = R.drawable.weather_icon_night;
        return new int[]{
                wind, thunder, wind, thunder, thunder, snow, rain, snow, rain, rain,  // 0-9
                rain, rain, rain, snow, snow, snow, snow, rain, rain, fog,           // 10-19
                fog, fog, fog, wind, wind, cloudy, cloudy, night, cloudy, night,     // 20-29
                cloudy, night, sunny, night, sunny, rain, sunny, thunder, thunder, thunder, // 30-39
                rain, snow, snow, snow, cloudy, thunder, snow, thunder, cloudy       // 40-48
        };
    }

    /** Card background for each condition code 0 to 48. */
    public static int[] backgroundIds() {
        int clear = R.drawable.weather_bg_clear;
        int cloudy = R.drawable.weather_bg_cloudy;
        int rain = R.drawable.weather_bg_rain;
        int snow = R.drawable.weather_bg_snow;
        int night = R.drawable.weather_bg_night;
        return new int[]{
                rain, rain, rain, rain, rain, snow, rain, snow, rain, rain,          // 0-9
                rain, rain, rain, snow, snow, snow, snow, rain, rain, cloudy,        // 10-19
                cloudy, cloudy, cloudy, cloudy, cloudy, cloudy, cloudy, night, cloudy, night, // 20-29
                cloudy, night, clear, night, clear, rain, clear, rain, rain, rain,   // 30-39
                rain, snow, snow, snow, cloudy, rain, snow, rain, cloudy             // 40-48
        };
    }
}

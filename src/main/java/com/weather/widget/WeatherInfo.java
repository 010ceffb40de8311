package com.weather.widget;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The saved weather of the chosen city: where it is (for the next request) and what was last
 * shown for it.
 */
public class WeatherInfo implements Serializable {
    /** Location query of the city, e.g. its name or "lat,lon"; empty means none chosen. */
    public String location;
    public String city;
    /** Current temperature as sent by the server. */
    public String temperature;
    /** Current temperature ready to show, with its unit, e.g. "21°C". */
    public String temperatureText;
    /** Condition code, 0 to 48 (see WeatherData.getIconResources). */
    public int conditionCode;
    public int iconRes;
    public int backgroundRes;
    public String high;
    public String low;
    /** Time of the last update, in milliseconds. */
    public long time;
    /** Hourly and daily forecasts, ForecastItem elements. */
    public ArrayList hourly = new ArrayList();
    public ArrayList daily = new ArrayList();

    /** The condition icon, or 0 when none has been set yet. */
    public int getIconResource() {
        return iconRes;
    }
}

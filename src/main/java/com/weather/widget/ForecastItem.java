package com.weather.widget;

import java.io.Serializable;

/**
 * One forecast entry as parsed from the weather JSON: temperatures as sent, the condition code
 * (a number in text) and the time or day label.
 */
public class ForecastItem implements Serializable {
    public String maxTemperature;
    public String minTemperature;
    public String iconCode;
    public String time;
}

package app.sidebar;

/**
 * One cell of the sidebar forecast grid: temperatures as sent, an index into
 * WeatherData.getIconResources() and the time label.
 */
public final class HourForecastItem {
    public String maxTemperature;
    public String minTemperature;
    public int iconIndex;
    public String time;
}

package app.model;

/**
 * The current condition as the weather server words it: a short text ("Sunny") and a longer
 * description; either may be empty.
 */
public class WeatherCondition {
    public String text;
    public String description;
    public String code;
}

package app.weather;

import android.content.Context;

/**
 * The weather widget a click came from; opening the weather screen needs its context.
 */
public class WeatherWidgetData {
    public final Context context;

    public WeatherWidgetData(Context context) {
        this.context = context;
    }
}

package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.umeng.analytics.MobclickAgent;
import com.weather.widget.ForecastItem;
import com.weather.widget.WeatherData;
import com.weather.widget.WeatherInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Screen metrics and small helpers shared by the store, the icon-shape screens and the weather
 * widgets.
 */
public final class ShapeUtils {
    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }

    /** Measures the screen again from the context's resources. */
    public static void initScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Logs an analytics event with its value appended to the id. */
    public static void logEvent(Context context, String eventId, String value) {
        MobclickAgent.onEvent(context, eventId + "_" + value);
    }

    /** The icon shape chosen in the settings; DEFAULT when none is. */
    public static shape.ShapeStyle getShapeStyle(Context context) {
        return shape.ShapeStyle.fromName(android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getString("internal_icon_shape", "none"));
    }

    /** Chooses an icon shape by its stored name and turns shaped icons on. */
    public static void setThemedIconShape(Context context, String shapeName) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("use_icon_shape", true)
                .putString("internal_icon_shape", shapeName)
                .apply();
    }

    public static boolean isIconShapeEnabled(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("use_icon_shape", false);
    }

    /** Forecast service that weather requests go to; tests point it at a local server. */
    public static String weatherBaseUrl = "https://weather-ydn-yql.media.yahoo.com/forecastrss";

    /**
     * The forecast request for the city of info: its location, JSON answer, temperatures in
     * Fahrenheit (the widgets convert to Celsius themselves).
     */
    public static String buildRequestUrl(WeatherInfo info) {
        try {
            return weatherBaseUrl + "?location=" + URLEncoder.encode(info.location, "UTF-8") + "&format=json&u=f";
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads a forecast answer: "location" (city), "current_observation" ("condition" with text,
     * code and temperature; "atmosphere" with humidity) and the daily "forecasts" (day, low, high,
     * text, code). Fills info's current temperature, condition and icon when info is given.
     * Returns null for empty text; throws JSONException for text that is not such an answer.
     */
    public static WeatherData parseWeatherData(String json, WeatherInfo info) throws JSONException {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        JSONObject root = new JSONObject(json);
        WeatherData data = new WeatherData();
        JSONObject location = root.optJSONObject("location");
        data.cityName = location != null ? location.optString("city") : (info != null ? info.city : null);
        JSONObject observation = root.getJSONObject("current_observation");
        JSONObject condition = observation.getJSONObject("condition");
        data.condition.text = condition.optString("text");
        data.condition.description = condition.optString("description");
        data.condition.code = condition.optString("code");
        data.current.temperature = condition.optString("temperature");
        data.current.conditionCode = condition.optString("code");
        JSONObject atmosphere = observation.optJSONObject("atmosphere");
        if (atmosphere != null) {
            data.atmosphere.humidity = atmosphere.optString("humidity");
            data.atmosphere.pressure = atmosphere.optString("pressure");
            data.atmosphere.visibility = atmosphere.optString("visibility");
        }
        JSONArray forecasts = root.optJSONArray("forecasts");
        if (forecasts != null) {
            for (int i = 0; i < forecasts.length(); i++) {
                JSONObject day = forecasts.getJSONObject(i);
                ForecastItem item = new ForecastItem();
                item.maxTemperature = day.optString("high");
                item.minTemperature = day.optString("low");
                item.iconCode = day.optString("code");
                item.time = day.optString("day");
                data.forecasts.add(item);
                data.daily.add(item);
            }
        }
        if (!data.forecasts.isEmpty()) {
            ForecastItem today = (ForecastItem) data.forecasts.get(0);
            data.high = today.maxTemperature;
            data.low = today.minTemperature;
        }
        if (info != null) {
            if (data.cityName != null && !data.cityName.isEmpty()) {
                info.city = data.cityName;
            }
            info.temperature = data.current.temperature;
            info.high = data.high;
            info.low = data.low;
            try {
                int code = Math.max(0, Math.min(48, Integer.parseInt(data.current.conditionCode)));
                info.conditionCode = code;
                info.iconRes = WeatherData.getIconResources()[code];
                info.backgroundRes = WeatherData.backgroundIds()[code];
            } catch (NumberFormatException ignored) {
                // An unknown code keeps the previous icon.
            }
        }
        return data;
    }

    /** The name under which a shape is stored. */
    public static String shapeKey(shape.ShapeStyle style) {
        return style.shapeName;
    }

    /** The stored form of a theme's icon shape; no shape is "none". */
    public static String toShapeString(shape.ShapeStyle style) {
        return style == null ? shape.ShapeStyle.DEFAULT.shapeName : style.shapeName;
    }
}

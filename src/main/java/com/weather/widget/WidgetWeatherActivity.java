/*
 * Weather screen backed by the shared preference file that the widgets also read. onCreate loads
 * the stored WeatherInfo and draws it. Refresher.refresh then starts a WeatherFetchTask with
 * request code 102 for the stored place, or first takes the place from the last network location.
 * The answer arrives in asyncRequestSuccess. That method saves the raw JSON, parses it with
 * ShapeUtils, copies the values into weatherInfo through applyWeatherData, saves them and notifies
 * the widget bound through bindWidgetView. The static helpers let widgets load the stored weather
 * and open this screen without an activity of their own.
 */
package com.weather.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.ShapeUtils;
import app.weather.WeatherWidgetData;
import com.model.s10.launcher.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The weather screen opened from the weather widgets. It shows the stored weather, refreshes it
 * from the weather server (request code 102) and keeps the stored copy that the widgets read
 * from the "widget_weather_preference" file.
 */
public class WidgetWeatherActivity extends Activity implements WeatherCallback {
    public static final String PREFS = "widget_weather_preference";
    /** The widget view that shows the weather and is told when this screen updates it. */
    private static WeakReference<Object> boundView;
    /**
     * This is an application context, set by attachContext, so openForWidget and updateWidget can
     * run while no activity is open. updateWidget does nothing until it has been set.
     */
    private static Context appContext;

    /**
     * Null until a place is stored or found. showWeather and Refresher.refresh choose their path
     * by it.
     */
    public WeatherInfo weatherInfo;
    public String location;
    /**
     * Set to 1 while a refresh of the stored place runs, and set back to 0 by stopRefreshing.
     */
    public int refreshMode;
    public boolean isRefreshing;
    public View refreshView;
    public View refreshButton;
    public Animation refreshAnimation;
    public final Refresher refresher = new Refresher(this);
    /**
     * Bound to the main looper, so messages posted from worker threads update the views on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 105: weather fetched and parsed on a worker thread (UiTaskRunnable kind 4).
            if (msg.what == 105 && msg.obj instanceof WeatherData && weatherInfo != null) {
                try {
                    applyWeatherData((WeatherData) msg.obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showWeather();
            }
        }
    };
    private TextView cityView;
    private TextView temperatureView;
    private TextView unitView;
    private TextView autoRefreshView;
    private ImageView iconView;

    /** Refreshes the weather: from the known place, or after asking for the location. */
    public static final class Refresher {
        public final WidgetWeatherActivity activity;

        public Refresher(WidgetWeatherActivity activity) {
            this.activity = activity;
        }

        public void refresh() {
            // The animation starts before the request, so that a request failing at once stops it.
            if (activity.refreshView != null) {
                activity.refreshView.startAnimation(activity.refreshAnimation);
            }
            // With no stored place, the location is found first. requestLocation stops the
            // animation itself if that fails.
            if (activity.weatherInfo != null) {
                activity.refreshMode = 1;
                activity.isRefreshing = true;
                activity.updateWeather(activity.weatherInfo, activity);
            } else {
                activity.requestLocation();
            }
        }
    }

    public static SharedPreferences getWeatherPrefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored weather of the chosen place, or fallback when no place is stored. */
    public static WeatherInfo loadWeatherInfo(SharedPreferences prefs, WeatherInfo fallback) {
        // A missing or empty location means nothing was ever saved, so no other key is read.
        String location = prefs.getString("location", null);
        if (TextUtils.isEmpty(location)) {
            return fallback;
        }
        WeatherInfo info = new WeatherInfo();
        info.location = location;
        info.city = prefs.getString("city", "");
        info.temperature = prefs.getString("temperature", "");
        info.temperatureText = prefs.getString("temperature_text", "");
        info.conditionCode = prefs.getInt("condition_code", 0);
        // The code is clamped to the 49 table entries, indexes 0 to 48. A stored 99 becomes 48,
        // and -3 becomes 0.
        int code = Math.max(0, Math.min(48, info.conditionCode));
        // The icon and background are not stored. They are rebuilt from the condition code on
        // every load.
        info.iconRes = WeatherData.getIconResources()[code];
        info.backgroundRes = WeatherData.backgroundIds()[code];
        info.high = prefs.getString("high", "");
        info.low = prefs.getString("low", "");
        info.time = prefs.getLong("update_time", 0L);
        return info;
    }

    public static void saveWeather(WeatherInfo info, SharedPreferences.Editor editor) {
        // The update time is not written here. saveUpdateTime stores it under the "update_time"
        // key that loadWeatherInfo reads.
        editor.putString("location", info.location)
                .putString("city", info.city)
                .putString("temperature", info.temperature)
                .putString("temperature_text", info.temperatureText)
                .putInt("condition_code", info.conditionCode)
                .putString("high", info.high)
                .putString("low", info.low)
                .apply();
    }

    public static String loadWeatherJson(SharedPreferences prefs) {
        return prefs.getString("weather_json", null);
    }

    public static void saveWeatherJson(String json, SharedPreferences.Editor editor) {
        editor.putString("weather_json", json).apply();
    }

    public static void saveUpdateTime(long time, SharedPreferences.Editor editor) {
        editor.putLong("update_time", time).apply();
    }

    /** Whether temperatures show in Celsius: the weather store's "unit" is "C" (the server answers in Fahrenheit). */
    public static boolean isCelsius(Context context) {
        // No stored unit counts as "F", which matches the Fahrenheit values the server sends.
        return "C".equals(getWeatherPrefs(context).getString("unit", "F"));
    }

    /**
     * The unit row's tap: switches between °C and °F for this screen and the clock views ("unit") and
     * for the sidebar card, which refetches on "preference_unit" (1 is Celsius).
     */
    private void switchUnit() {
        boolean celsius = !isCelsius(this);
        // The new unit is written to two stores: this file for the screen and the clocks, and the
        // launcher preferences as "1"/"0" for the sidebar card.
        getWeatherPrefs(this).edit().putString("unit", celsius ? "C" : "F").apply();
        com.model.s.launcher.Utilities.getPrefs(this).edit().putString("preference_unit", celsius ? "1" : "0").apply();
        if (weatherInfo != null && !TextUtils.isEmpty(weatherInfo.temperature)) {
            // The text is rebuilt from the raw Fahrenheit value, so switching back and forth never
            // converts twice. For example, "70" gives "21°" in Celsius and "70°" in Fahrenheit.
            weatherInfo.temperatureText = (celsius ? toCelsius(weatherInfo.temperature) : weatherInfo.temperature) + "°";
            saveWeather(weatherInfo, getWeatherPrefs(this).edit());
        }
        showWeather();
    }

    /** The refresh row's tap: steps the sidebar card's "preference_auto_refresh" (hours between refreshes) through 1, 2 and 4. */
    private void switchAutoRefresh() {
        // 1 becomes 2, 2 becomes 4, and 4 or more wraps to 1. A stored 3 becomes 6, and the next
        // tap wraps it to 1.
        int hours = readAutoRefresh(this) >= 4 ? 1 : readAutoRefresh(this) * 2;
        com.model.s.launcher.Utilities.getPrefs(this).edit().putString("preference_auto_refresh", String.valueOf(hours)).apply();
        showWeather();
    }

    private static int readAutoRefresh(Context context) {
        try {
            // Values of 0 or below become 1, and text that is not a number gives 1 in the catch.
            return Math.max(1, Integer.parseInt(com.model.s.launcher.Utilities.getPrefs(context).getString("preference_auto_refresh", "1")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** Fahrenheit text to whole degrees Celsius; text that is not a number comes back as is. */
    public static String toCelsius(String fahrenheit) {
        try {
            // Rounds to the nearest whole degree. For example, "70" gives (70 - 32) * 5 / 9 =
            // 21.1, which becomes "21", and "-40" stays "-40".
            return String.valueOf(Math.round((Float.parseFloat(fahrenheit.trim()) - 32f) * 5f / 9f));
        } catch (Exception e) {
            return fahrenheit;
        }
    }

    /** Reads the weather answer for a place from the weather server; runs on a worker thread. */
    public static String fetchWeather(String location) throws Exception {
        // A throwaway WeatherInfo carries the place, because buildRequestUrl takes one. Failures
        // are thrown to the caller.
        WeatherInfo info = new WeatherInfo();
        info.location = location;
        HttpURLConnection connection = (HttpURLConnection) new URL(ShapeUtils.buildRequestUrl(info)).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** Remembers the widget view to update when this screen gets new weather. */
    public static void bindWidgetView(Object view) {
        // Held weakly so a removed widget can still be collected. Binding again replaces the
        // earlier view.
        boundView = new WeakReference<>(view);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WidgetWeatherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launch(Context context) {
        start(context);
    }

    public static void afterStart(Object view) {
        bindWidgetView(view);
    }

    public static void attachContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void openForWidget(WeatherWidgetData data) {
        // Falls back to the widget's context until attachContext has run.
        start(appContext != null ? appContext : data.context);
    }

    /** Gives the widget view the stored weather, when it listens for it. */
    public static void updateWidget(Object widget) {
        if (widget instanceof WeatherListener && appContext != null) {
            WeatherInfo info = loadWeatherInfo(getWeatherPrefs(appContext), null);
            if (info != null) {
                ((WeatherListener) widget).onUpdated(info);
            }
        }
    }

    public static void dismissPanel(Object panel) {
        if (panel instanceof Dialog) {
            ((Dialog) panel).dismiss();
        } else if (panel instanceof View) {
            ((View) panel).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called first so the static helpers have a context from this point on.
        attachContext(this);
        setContentView(R.layout.widget_weather_activity);
        cityView = findViewById(R.id.weather_city);
        temperatureView = findViewById(R.id.weather_temperature);
        iconView = findViewById(R.id.weather_icon);
        refreshButton = findViewById(R.id.weather_refresh);
        unitView = findViewById(R.id.weather_unit);
        unitView.setOnClickListener(v -> switchUnit());
        autoRefreshView = findViewById(R.id.weather_auto_refresh);
        autoRefreshView.setOnClickListener(v -> switchAutoRefresh());
        // The refresh button is also the view that spins during a refresh.
        refreshView = refreshButton;
        // Turns around its own centre once every 600 ms at an even speed, without end, until
        // stopRefreshing clears it.
        refreshAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        refreshAnimation.setDuration(600);
        refreshAnimation.setRepeatCount(Animation.INFINITE);
        refreshAnimation.setInterpolator(new LinearInterpolator());
        refreshButton.setOnClickListener(new app.actions2.ClickDispatcher(this, 6));
        weatherInfo = loadWeatherInfo(getWeatherPrefs(this), null);
        if (weatherInfo != null) {
            location = weatherInfo.location;
        }
        showWeather();
    }

    /** Starts a fetch of the weather for the place of info; the answer comes to callback. */
    public void updateWeather(WeatherInfo info, WeatherCallback callback) {
        // The location is updated before the answer arrives, and even if the request fails.
        location = info.location;
        WeatherFetchTask task = new WeatherFetchTask();
        task.owner = new WeakReference<>(callback);
        // asyncRequestSuccess ignores answers with any other code.
        task.requestCode = 102;
        task.execute(ShapeUtils.buildRequestUrl(info));
    }

    /** Uses the last known network location as the place, then fetches its weather. */
    public void requestLocation() {
        try {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // This gives only the last fix the system cached; no new fix is requested. The call
            // can return null, and it throws SecurityException when location permission is
            // missing.
            Location last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last != null) {
                WeatherInfo info = new WeatherInfo();
                // The place is stored in "lat,lon" form, for example "52.5,13.4".
                info.location = last.getLatitude() + "," + last.getLongitude();
                weatherInfo = info;
                isRefreshing = true;
                updateWeather(info, this);
                return;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Reached both when no location is known and when permission is missing. It stops the
        // animation that Refresher started.
        stopRefreshing();
        Toast.makeText(this, R.string.weather_location_unknown, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void asyncRequestSuccess(String json, int requestCode) {
        if (requestCode != 102) {
            return;
        }
        // The raw answer is saved before parsing, so it is kept even if parsing fails.
        saveWeatherJson(json, getWeatherPrefs(this).edit());
        try {
            WeatherData data = ShapeUtils.parseWeatherData(json, weatherInfo);
            if (data != null) {
                applyWeatherData(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether parsing worked or not, so the spinner always stops.
        stopRefreshing();
        showWeather();
    }

    /** Takes the parsed weather into weatherInfo, saves it and tells the bound widget. */
    private void applyWeatherData(WeatherData data) {
        SharedPreferences prefs = getWeatherPrefs(this);
        // An answer without a city name keeps the city shown before.
        if (!TextUtils.isEmpty(data.cityName)) {
            weatherInfo.city = data.cityName;
        }
        weatherInfo.temperature = data.current().temperature;
        weatherInfo.temperatureText = (isCelsius(this) ? toCelsius(data.current().temperature) : data.current().temperature) + "°";
        // parseInt throws for a code that is not a number, and the callers catch it. By then the
        // city and temperature have already been taken over.
        int code = Math.max(0, Math.min(48, Integer.parseInt(data.current().conditionCode)));
        weatherInfo.conditionCode = code;
        weatherInfo.iconRes = WeatherData.getIconResources()[code];
        weatherInfo.backgroundRes = WeatherData.backgroundIds()[code];
        weatherInfo.high = data.high;
        weatherInfo.low = data.low;
        weatherInfo.time = System.currentTimeMillis();
        // Each save uses its own editor and apply, so the writes are queued one after another
        // without blocking.
        saveUpdateTime(weatherInfo.time, prefs.edit());
        saveWeather(weatherInfo, prefs.edit());
        Object view = boundView == null ? null : boundView.get();
        if (view instanceof WeatherListener) {
            ((WeatherListener) view).onUpdated(weatherInfo);
        }
    }

    @Override
    public void asyncRequestError(Exception e) {
        stopRefreshing();
        Toast.makeText(this, R.string.weather_update_failed, Toast.LENGTH_SHORT).show();
    }

    private void stopRefreshing() {
        isRefreshing = false;
        refreshMode = 0;
        if (refreshView != null) {
            refreshView.clearAnimation();
        }
    }

    private void showWeather() {
        // The unit and auto-refresh rows are drawn even when no weather is stored.
        unitView.setText(isCelsius(this) ? "°C" : "°F");
        autoRefreshView.setText(getString(R.string.weather_auto_refresh, readAutoRefresh(this)));
        if (weatherInfo == null) {
            cityView.setText(R.string.weather_location_unknown);
            temperatureView.setText("");
            return;
        }
        cityView.setText(weatherInfo.city);
        temperatureView.setText(weatherInfo.temperatureText);
        // An icon of 0 means none has been set, so the current image stays.
        if (weatherInfo.iconRes != 0) {
            iconView.setImageResource(weatherInfo.iconRes);
        }
    }
}

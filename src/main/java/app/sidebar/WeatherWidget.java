/*
 * Shows current weather and a short forecast in the sidebar, on top of a blur layout widget. The
 * constructor loads saved weather info and JSON from preferences, inflates the layout and hooks up
 * a six-column forecast grid backed by HourForecastAdapter. New data arrives through
 * asyncRequestSuccess, after a fetch started by a unit change, or through onUpdated, which reloads
 * what the weather activity saved; attaching to a window redraws from memory. showWeather reveals
 * the content, then calls refreshViews for the current condition and showForecast for the grid.
 * Preference listening is registered on construction and attach and removed on detach.
 */
package app.sidebar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.Launcher;
import com.model.s.slidingmenu.lib.BlurConstraintLayoutWidget;
import com.model.s10.launcher.R;
import com.weather.widget.WeatherCallback;
import com.weather.widget.WeatherFetchTask;
import com.weather.widget.WeatherData;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WeatherListener;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.ForecastItem;
import app.model.WeatherCondition;
import app.ui.ShapeUtils;
import app.util.StringHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class WeatherWidget extends BlurConstraintLayoutWidget implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, WeatherCallback, WeatherListener {
    public final Context context;
    public final ConstraintLayout weatherInfo;
    public final ImageView weatherIcon;
    public final AppCompatImageView moreIcon;
    /**
     * Becomes true once any weather has been shown; it stays true afterwards.
     */
    public boolean hasData = false;
    /**
     * Also set when weather is shown, and passed to the weather activity as the "have_history"
     * extra.
     */
    public boolean hasHistory = false;
    public WeatherInfo info;
    public final View unknownView;
    public SharedPreferences prefs;
    /**
     * Milliseconds, computed as hours times 3,600,000; for example, a preference of "3" gives
     * 10,800,000.
     */
    public int refreshInterval;
    /**
     * Stays 0 until a unit change starts a fetch, which stamps the current time here.
     */
    public long lastUpdateTime;
    public WeatherFetchTask refreshTask;
    public WeatherData weatherData;
    /**
     * Toggled by the more icon, and decides which way the next click rotates and animates.
     */
    public boolean expanded;
    public boolean useCelsius = true;
    public final TextView currentTemperature, temperatureRange, cityName, weatherState, humidity, widgetText;
    public final LinearLayout forecastItem;
    public final HourForecastAdapter forecastAdapter;
    public WeatherWidget(Context context) {
        super(context, null);

        // The info is loaded first because parsing the stored JSON needs it.
        info = WidgetWeatherActivity.loadWeatherInfo(WidgetWeatherActivity.getWeatherPrefs(context), null);
        try {
            // If parsing throws, weatherData stays null and showWeather draws nothing until new
            // data arrives.
            weatherData = ShapeUtils.parseWeatherData(WidgetWeatherActivity.loadWeatherJson(context.getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE)), info);
        } catch (Exception ignored) {
        }

        refreshInterval = 60 * 60 * 1000;
        lastUpdateTime = 0L;
        this.context = context;

        if (context instanceof Launcher) {
            prefs = ((Launcher) context).getSharedPrefs();
        }

        prefs.registerOnSharedPreferenceChangeListener(this);
        hasData = false;
        // The unit is read from the widget weather preference file; only an exact "C" selects
        // Celsius, and a missing key defaults to "F".
        if (getContext().getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE).getString("unit", "F").equals("C")) {
            useCelsius = true;
        } else {
            useCelsius = false;
        }

        // the preference holds the refresh interval in hours
        refreshInterval = 60 * 60 * 1000 * readIntPreference("preference_auto_refresh");

        LayoutInflater.from(context).inflate(R.layout.sidebar_weather_widget, this, true);

        unknownView = findViewById(R.id.weather_unknow);

        currentTemperature = findViewById(R.id.current_temperature);
        temperatureRange = findViewById(R.id.temperature_range);
        cityName = findViewById(R.id.city_name);
        weatherState = findViewById(R.id.weather_state);
        humidity = findViewById(R.id.humidity);
        widgetText = findViewById(R.id.widget_text);
        moreIcon = findViewById(R.id.more_icon);
        weatherIcon = findViewById(R.id.weather_icon);
        forecastItem = findViewById(R.id.forecast_item);

        RecyclerView forecastList = findViewById(R.id.forecast_list);
        weatherInfo = findViewById(R.id.weather_info);

        // Six columns match showForecast's cap of six entries, so the forecast fits on one row.
        forecastList.setLayoutManager(new GridLayoutManager(context, 6));
        forecastAdapter = new HourForecastAdapter(context, darkBackground);
        // The adapter keeps its own copy of the unit flag; a unit change sets it again.
        forecastAdapter.useCelsius = useCelsius;
        forecastList.setAdapter(forecastAdapter);

        findViewById(R.id.weather_content).setOnClickListener(this);
        unknownView.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        getViewTreeObserver().addOnScrollChangedListener(new WeatherScrollListener());

        int textColor = getTextColor();
        ((TextView) unknownView.findViewById(R.id.current_unknown)).setTextColor(textColor);
        currentTemperature.setTextColor(textColor);
        temperatureRange.setTextColor(textColor);
        cityName.setTextColor(textColor);
        weatherState.setTextColor(textColor);
        humidity.setTextColor(textColor);
        widgetText.setTextColor(textColor);

        Drawable drawable = getResources().getDrawable(R.drawable.ic_more_arrow);
        moreIcon.setImageDrawable(drawable);
        moreIcon.setColorFilter(textColor);
        // The hint alpha, a fraction, is scaled to the drawable's 0 to 255 range; for example, 0.5
        // gives 127.
        drawable.setAlpha((int) (getHintAlpha() * 255f));

        widgetText.setAlpha(getHintAlpha());
        temperatureRange.setAlpha(getSecondaryAlpha());
        weatherState.setAlpha(getSecondaryAlpha());
        humidity.setAlpha(getSecondaryAlpha());
    }

    @Override
    public final void asyncRequestSuccess(String response, int requestCode) {
        // Only responses tagged 102, the code set on fetches started in onSharedPreferenceChanged,
        // are handled.
        if (requestCode == 102) {
            String str = response;
            // The raw response is saved before parsing, so it replaces the stored JSON even if
            // parsing then fails.
            WidgetWeatherActivity.saveWeatherJson(str, WidgetWeatherActivity.getWeatherPrefs(getContext()).edit());

            try {
                WeatherData parsed = ShapeUtils.parseWeatherData(str, info);
                // A null parse keeps the previous data, and showWeather ignores null.
                if (parsed != null) {
                    weatherData = parsed;
                }
                showWeather(parsed);
            } catch (Exception ignored) {
            }

        }
    }

    @Override
    public final void asyncRequestError(Exception e) {
    }

    /**
     * The preference is stored as a string. A missing key yields "1", and an unparsable value such
     * as "abc" falls back to 1.
     */
    public final int readIntPreference(String key) {
        try {
            return Integer.parseInt(prefs.getString(key, "1"));
        } catch (Throwable ignored) {
        }

        return 1;
    }

    public final void showForecast(ArrayList forecastData) {
        ArrayList hourForecastItems = new ArrayList();

        // At most the first six entries are taken; a shorter list gives fewer rows.
        for (int i = 0; i < 6 && i < forecastData.size(); i++) {
            ForecastItem forecastItem = (ForecastItem) forecastData.get(i);
            HourForecastItem hourForecastItem = new HourForecastItem();
            hourForecastItem.maxTemperature = forecastItem.maxTemperature;
            hourForecastItem.minTemperature = forecastItem.minTemperature;
            // A non-numeric icon code throws here. showWeather catches it, so the adapter keeps
            // its previous items.
            hourForecastItem.iconIndex = Integer.parseInt(forecastItem.iconCode);
            hourForecastItem.time = forecastItem.time;
            hourForecastItems.add(hourForecastItem);
        }

        // The whole list is replaced, then every row is rebound.
        forecastAdapter.items = hourForecastItems;
        forecastAdapter.notifyDataSetChanged();
    }

    public final void refreshViews() {
        if (weatherData != null) {
            try {
                WeatherCondition currentData = weatherData.getCondition();
                // The condition text is preferred, with the description as fallback. When both are
                // empty, the previous state text stays.
                if (TextUtils.isEmpty(currentData.text)) {
                    if (!TextUtils.isEmpty(currentData.description)) {
                        weatherState.setText(currentData.description);
                    }
                } else {
                    weatherState.setText(currentData.text);
                }

                humidity.setText(getResources().getString(R.string.humidity_value, weatherData.getAtmosphere().humidity));
                // The icon comes from info rather than weatherData; 0 means no resource, so the
                // sunny icon is shown instead.
                int WeatherCodeIcon = info.getIconResource();
                if (WeatherCodeIcon == 0) {
                    WeatherCodeIcon = R.drawable.weather_icon_sunny;
                }
                weatherIcon.setImageResource(WeatherCodeIcon);
                currentTemperature.setText(useCelsius ? WidgetWeatherActivity.toCelsius(info.temperature) : info.temperature);
                cityName.setText(weatherData.cityName);
                if (weatherData.forecasts.size() > 0) {
                    // The range comes from the first forecast entry as min then max, e.g. "12° /
                    // 20°", with each value converted separately in Celsius mode.
                    temperatureRange.setText(useCelsius ? WidgetWeatherActivity.toCelsius(((ForecastItem) weatherData.forecasts.get(0)).minTemperature) + "° / " + WidgetWeatherActivity.toCelsius(((ForecastItem) weatherData.forecasts.get(0)).maxTemperature) + "°" : ((ForecastItem) weatherData.forecasts.get(0)).minTemperature + "° / " + ((ForecastItem) weatherData.forecasts.get(0)).maxTemperature + "°");
                }
            } catch (Throwable th) {
                // Any failure stops the remaining updates but keeps those already applied.
                th.printStackTrace();
            }
        }
    }

    public final void showWeather(WeatherData weatherData2) {
        // With null data the views are left as they are, so the unknown view stays in place.
        if (weatherData2 != null) {
            findViewById(R.id.expandable_layout).setVisibility(View.VISIBLE);
            unknownView.setVisibility(View.GONE);

            try {
                hasHistory = true;
                hasData = true;
                moreIcon.setVisibility(View.VISIBLE);
                cityName.setText(weatherData.cityName);
                refreshViews();
                ArrayList forecastList = weatherData2.forecasts;

                if (forecastList != null && !forecastList.isEmpty()) {
                    showForecast(forecastList);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public final void refreshWidget() {
        weatherInfo.setVisibility(View.VISIBLE);
        if (hasData && System.currentTimeMillis() < refreshInterval) {
            long currentTime = System.currentTimeMillis();
            // data younger than six hours
            if (currentTime - lastUpdateTime < 21600000) {
                refreshViews();
            }
        }
        // The current in-memory data is always redrawn, whatever the branch above did.
        showWeather(weatherData);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registered on each attach to pair with the removal in onDetachedFromWindow.
        prefs.registerOnSharedPreferenceChangeListener(this);
        refreshWidget();
    }

    @Override
    public final void onClick(View view) {
        StringHelper.onViewClicked(view);
        switch (view.getId()) {
            case R.id.more_icon:
                expanded = !expanded;

                if (expanded) {
                    // Expanding rotates the arrow to 90 degrees and collapsing returns it to 0,
                    // with the same duration both ways.
                    moreIcon.animate().rotation(90).setDuration(268).start();
                    animateExpand(forecastItem,true);
                } else {
                    moreIcon.animate().rotation(0).setDuration(268).start();
                    animateExpand(forecastItem, false);
                }
                break;
            case R.id.weather_content:
            case R.id.weather_unknow:
                Intent weatherIntent = new Intent(context, WidgetWeatherActivity.class);
                if (hasHistory) {
                    weatherIntent.putExtra("have_history", true);
                }
                // This widget is handed to the weather activity class before the activity is
                // started.
                WidgetWeatherActivity.bindWidgetView(this);

                // The context may not be an Activity.
                weatherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(weatherIntent);
                break;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // The listener is removed before the base detach runs, so no preference change reaches a
        // detached widget.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        if (str != null) {
            switch (str) {
                case "preference_unit":
                    // The unit preference is read as a number: 1 means Celsius, and a missing or
                    // unparsable value also gives 1.
                    useCelsius = readIntPreference(str) == 1;
                    forecastAdapter.useCelsius = useCelsius;
                    lastUpdateTime = System.currentTimeMillis();
                    // A fetch starts only when info names a location; otherwise only the unit
                    // flags change.
                    if (!(info == null || TextUtils.isEmpty(info.location))) {
                        String url = ShapeUtils.buildRequestUrl(info);
                        AsyncTask asyncTask = refreshTask;
                        if (asyncTask != null) {
                            // Any earlier fetch is cancelled first, with interruption requested
                            // only if it is not already cancelled, so at most one fetch from here
                            // is active.
                            asyncTask.cancel(!asyncTask.isCancelled());
                        }
                        refreshTask = new WeatherFetchTask();
                        // The task holds the widget weakly, so a running fetch does not keep a
                        // detached widget alive.
                        refreshTask.owner = new WeakReference<>(this);
                        WeatherFetchTask weatherFetchTask = refreshTask;
                        // This code is what asyncRequestSuccess checks before accepting the
                        // response.
                        weatherFetchTask.requestCode = 102;
                        weatherFetchTask.execute(url);
                    }
                    break;
                case "preference_auto_refresh":
                    // Hours are converted to milliseconds; for example, "2" gives 7,200,000.
                    refreshInterval = 60 * 60 * 1000 * readIntPreference(str);
                    break;
                case "city":
                case "current_temp":
                    // A city or temperature change only redraws from the data already in memory.
                    refreshViews();
                    break;
            }

        }
    }

    @Override
    public final void onUpdated(WeatherInfo weatherInfo2) {
        Context context = this.context;
        // The argument is not used; info is reloaded from preferences, and a null result leaves
        // everything unchanged.
        WeatherInfo cityWeatherInfo = WidgetWeatherActivity.loadWeatherInfo(WidgetWeatherActivity.getWeatherPrefs(context), null);
        if (cityWeatherInfo != null) {
            info = cityWeatherInfo;

            try {
                // The data is replaced and redrawn only if the stored JSON parses to non-null
                // data.
                WeatherData weatherData2 = ShapeUtils.parseWeatherData(WidgetWeatherActivity.loadWeatherJson(WidgetWeatherActivity.getWeatherPrefs(context)), cityWeatherInfo);
                if (weatherData2 != null) {
                    weatherData = weatherData2;
                    refreshWidget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void refresh(boolean isDarkBackground) {
        super.refresh(isDarkBackground);
        AppCompatImageView imageView = moreIcon;
        if (imageView != null) {
            imageView.setColorFilter(getTextColor());
        }
        HourForecastAdapter hourForecastAdapter = forecastAdapter;
        // The adapter's flag is updated so that forecast rows created later take the new colors.
        hourForecastAdapter.darkBackground = isDarkBackground;
        int textColor = getTextColor();

        currentTemperature.setTextColor(textColor);
        ((TextView) unknownView.findViewById(R.id.current_unknown)).setTextColor(textColor);
        temperatureRange.setTextColor(textColor);
        cityName.setTextColor(textColor);
        weatherState.setTextColor(textColor);
        humidity.setTextColor(textColor);
        widgetText.setTextColor(textColor);
        // A fresh drawable is set, so the hint alpha is applied to it again.
        Drawable arrow = getResources().getDrawable(R.drawable.ic_more_arrow);
        imageView.setImageDrawable(arrow);
        arrow.setAlpha((int) (getHintAlpha() * 255f));
        imageView.setColorFilter(textColor);
        // Existing forecast rows are rebound.
        hourForecastAdapter.notifyDataSetChanged();
    }
}

package com.welrovan.toolboxlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.model.s.launcher.hide.HideClickListener;
import com.model.s10.launcher.R;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WeatherListener;
import com.weather.widget.WidgetWeatherActivity;

import app.launcher.ui.TaskRunner;
import kotlin.jvm.internal.Ref;

/**
 * The toolbox's weather card: the iOS-14-style weather layout, refreshed from the stored weather.
 * A tap opens the weather screen (HideClickListener kind 7), which tells the card when it updates.
 */
public class ToolboxWeatherView extends FrameLayout implements WeatherListener {

    public ToolboxWeatherView(Context context) {
        this(context, null);
    }

    public ToolboxWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.toolbox_weather_ios14_widget_layout, this, true);
        setOnClickListener(new HideClickListener(this, 7));
        onUpdated(null);
    }

    /** Parses the stored weather answer off the main thread (TaskRunner kind 2), which posts it onto the card. */
    @Override
    public void onUpdated(WeatherInfo weatherInfo) {
        if (WidgetWeatherActivity.loadWeatherJson(WidgetWeatherActivity.getWeatherPrefs(getContext())) != null) {
            Ref.ObjectRef<WeatherInfo> info = new Ref.ObjectRef<>();
            info.element = WidgetWeatherActivity.loadWeatherInfo(WidgetWeatherActivity.getWeatherPrefs(getContext()), null);
            new Thread(new TaskRunner(2, this, info)).start();
        }
    }
}

package com.welrovan.toolboxlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.model.s10.launcher.R;

/**
 * The toolbox's weather card: the iOS-14-style weather layout, refreshed from the stored weather.
 */
public class ToolboxWeatherView extends FrameLayout {

    public ToolboxWeatherView(Context context) {
        this(context, null);
    }

    public ToolboxWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.toolbox_weather_ios14_widget_layout, this, true);
    }
}

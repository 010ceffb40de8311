/*
 * Shows a WeatherData either on the sidebar's weather widget or on the toolbox card, chosen by
 * whether view is a SidebarLayoutCustom. Every kind takes that same path. The city's WeatherInfo
 * may arrive bare or wrapped in a Kotlin Ref.ObjectRef, and it is unwrapped before use.
 */
package sidebar;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.s.slidingmenu.lib.SidebarLayoutCustom;
import com.model.s10.launcher.R;
import com.weather.widget.WeatherData;
import com.weather.widget.WeatherInfo;

import app.sidebar.WeatherWidget;

import kotlin.jvm.internal.Ref;

/**
 * Shows freshly parsed stored weather on a weather view, on that view's thread (kind 0): the
 * sidebar's weather card, or the toolbox weather card. info is the city's WeatherInfo, or a Ref
 * holding it.
 */
public final class SidebarWeatherTask implements Runnable {
	public final View view;
	public final WeatherData data;
	public final int kind;
	public final Object info;

	public SidebarWeatherTask(View view, WeatherData data, int kind, Object info) {
		this.view = view;
		this.data = data;
		this.kind = kind;
		this.info = info;
	}

	private WeatherInfo weatherInfo() {
		// A null info, or a Ref whose element is null, both give null.
		if (info instanceof Ref.ObjectRef) {
			return (WeatherInfo) ((Ref.ObjectRef) info).element;
		}
		return (WeatherInfo) info;
	}

	private void showOnSidebar(SidebarLayoutCustom layout) {
		WeatherWidget widget = layout.weatherWidget;
		if (widget == null) {
			return;
		}
		WeatherInfo city = weatherInfo();
		// A missing city keeps the widget's previous info rather than clearing it.
		if (city != null) {
			widget.info = city;
		}
		widget.weatherData = data;
		widget.showWeather(data);
	}

	private void showOnToolbox() {
		WeatherInfo city = weatherInfo();
		((TextView) view.findViewById(R.id.toolbox_weather_city)).setText(data.cityName);
		// The city's own temperature text wins when present; otherwise the current reading gets a
		// degree sign, e.g. 21 becomes "21°".
		String temperature = city != null && !TextUtils.isEmpty(city.temperatureText)
				? city.temperatureText : data.current().temperature + "°";
		((TextView) view.findViewById(R.id.toolbox_weather_temp)).setText(temperature);
		((TextView) view.findViewById(R.id.toolbox_weather_state)).setText(data.getCondition().text);
		((TextView) view.findViewById(R.id.toolbox_weather_range)).setText(data.low + "° / " + data.high + "°");
		try {
			// Codes are clamped to 0..48 before indexing the icon table, so "60" uses entry 48 and
			// "-3" entry 0. A code that is not a number, null included, falls back to the sunny
			// icon.
			int code = Math.max(0, Math.min(48, Integer.parseInt(data.current().conditionCode)));
			((ImageView) view.findViewById(R.id.toolbox_weather_icon)).setImageResource(WeatherData.getIconResources()[code]);
		} catch (NumberFormatException e) {
			((ImageView) view.findViewById(R.id.toolbox_weather_icon)).setImageResource(R.drawable.weather_icon_sunny);
		}
	}

	@Override
	public void run() {
		switch (kind) {
			case 0:
			default:
				if (view instanceof SidebarLayoutCustom) {
					showOnSidebar((SidebarLayoutCustom) view);
				} else {
					showOnToolbox();
				}
				break;
		}
	}
}

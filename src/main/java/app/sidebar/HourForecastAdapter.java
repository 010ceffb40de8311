/*
 * Fills a RecyclerView with forecast entries. The owner sets items and the unit flag, then each
 * bound row shows max and min temperature with a degree sign, its time, and an icon picked by
 * index from the weather icon table. Temperatures are kept as strings and converted to Celsius
 * only at bind time, when useCelsius is set.
 */
package app.sidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.WeatherData;

import java.util.ArrayList;

public final class HourForecastAdapter extends RecyclerView.Adapter {
    public boolean darkBackground;
    public boolean useCelsius;
    public final LayoutInflater inflater;
    public ArrayList items;
    @Override
    public final int getItemCount() {
        // A null list, as before any forecast has been set, counts as zero rows, so the list stays
        // empty.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public HourForecastAdapter(Context context, boolean dark) {
        inflater = LayoutInflater.from(context);
        darkBackground = dark;
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        HourForecastViewHolder hourForecastViewHolder = (HourForecastViewHolder) viewHolder;
        HourForecastItem hourForecastItem = (HourForecastItem) items.get(i);
        String str = hourForecastItem.maxTemperature;
        String str2 = hourForecastItem.minTemperature;

        if (useCelsius) {
            String str4 = hourForecastItem.minTemperature;
            str = WidgetWeatherActivity.toCelsius(str);
            str2 = WidgetWeatherActivity.toCelsius(str4);
        }

        hourForecastViewHolder.maxTemperatureText.setText(str + "°");
        hourForecastViewHolder.minTemperatureText.setText(str2 + "°");
        hourForecastViewHolder.timeText.setText(hourForecastItem.time);
        int[] iArr = WeatherData.getIconResources();

        // Indexes outside the icon table, such as -1 or one equal to its length, are skipped
        // instead of throwing.
        if (hourForecastItem.iconIndex >= 0 && hourForecastItem.iconIndex < iArr.length) {
            hourForecastViewHolder.iconView.setImageResource(iArr[hourForecastItem.iconIndex]);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated without attaching, because RecyclerView attaches it itself. The
        // adapter is passed so the holder can read darkBackground.
        return new HourForecastViewHolder(this, inflater.inflate(R.layout.recycler_hour_forecast, viewGroup, false));
    }
}

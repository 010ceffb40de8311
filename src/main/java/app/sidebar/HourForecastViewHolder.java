/*
 * Caches the time, icon and min and max temperature views of one forecast row for
 * HourForecastAdapter to fill. Text color is set only here, from the adapter's darkBackground
 * flag, so the flag must be set before rows are created to affect them.
 */
package app.sidebar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

public final class HourForecastViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView maxTemperatureText;
    public final TextView minTemperatureText;
    public final TextView timeText;
    /**
     * Rebinding through onBindViewHolder sets text and icons but not colors.
     */
    public HourForecastViewHolder(HourForecastAdapter hourForecastAdapter, View view) {
        super(view);
        timeText = view.findViewById(R.id.forecast_time);
        iconView = view.findViewById(R.id.forecast_weather);
        minTemperatureText = view.findViewById(R.id.forecast_temperature_min);
        maxTemperatureText = view.findViewById(R.id.forecast_temperature_max);
        // -1 is opaque white. It is applied only on a dark background, otherwise the layout
        // colors stay.
        if (hourForecastAdapter.darkBackground) {
            timeText.setTextColor(-1);
            minTemperatureText.setTextColor(-1);
            maxTemperatureText.setTextColor(-1);
        }
    }
}

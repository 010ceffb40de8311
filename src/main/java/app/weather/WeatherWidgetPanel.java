package app.weather;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s10.launcher.R;

import theme.store.ui.ActionClickListener;

/**
 * The weather panel of a weather widget (owner): tapping it refreshes the widget from the stored
 * weather and closes the panel.
 */
public class WeatherWidgetPanel extends Dialog {
    public final Object owner;

    public WeatherWidgetPanel(Context context, Object owner) {
        super(context);
        this.owner = owner;
        LinearLayout content = new LinearLayout(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        TextView refresh = new TextView(context);
        refresh.setText(R.string.theme_weather_refresh);
        content.addView(refresh);
        content.setOnClickListener(new ActionClickListener(this, 4));
        setContentView(content);
    }
}

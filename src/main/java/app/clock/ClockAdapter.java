/*
 * Shows one radio row per clock style, reading THEME_KEYS and THEME_NAMES as parallel arrays by
 * position. The row whose key equals activity.themeKey is checked. A tap stores that row's key and
 * rebinds every row, so the check moves to the tapped row.
 */
package app.clock;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s.widget.clock.ClockSettingActivity;
import com.model.s10.launcher.R;

/**
 * The clock styles of ClockSettingActivity, one radio row each. While enabled is off the rows are
 * greyed and cannot be picked.
 */
public class ClockAdapter extends RecyclerView.Adapter<ClockAdapter.Holder> {
    public final ClockSettingActivity activity;
    /**
     * Read at bind time for the look and at tap time for the click, so a change only shows once
     * the rows are rebound.
     */
    public boolean enabled;

    public ClockAdapter(ClockSettingActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final RadioButton radio;

        Holder(View view) {
            super(view);
            radio = view.findViewById(R.id.clock_style_radio);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.clock_style_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String key = ClockSettingActivity.THEME_KEYS[position];
        holder.radio.setText(ClockSettingActivity.THEME_NAMES[position]);
        holder.radio.setChecked(key.equals(activity.themeKey));
        holder.itemView.setEnabled(enabled);
        holder.radio.setEnabled(enabled);
        // Disabled rows are drawn at 40% opacity.
        holder.itemView.setAlpha(enabled ? 1f : 0.4f);
        holder.itemView.setOnClickListener(v -> {
            if (this.enabled) {
                activity.themeKey = key;
                // Rebinds all rows so the previous choice is drawn unchecked.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return ClockSettingActivity.THEME_KEYS.length;
    }
}

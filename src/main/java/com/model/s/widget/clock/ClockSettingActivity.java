/*
 * Reads the clock style and the wallpaper-colour flag from the default preferences and shows them
 * in two switches and a style list. Edits stay in this activity's fields until the save button's
 * handler acts on them. The widget id, request type and dropped-widget flag from the intent are
 * kept in fields for that handler.
 */
package com.model.s.widget.clock;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions2.ActionClickListener;
import app.callbacks.ClickHandler2;
import app.callbacks.SettingsSwitchListener;
import app.clock.ClockAdapter;
import com.model.s10.launcher.R;
import com.model.widget.flip.FlipClickListener;

/**
 * Settings of the clock widget: its style (pref_widget_clock_theme_key) and whether its colours
 * follow the wallpaper (clock_color_adapter_wallpaper). Opened for a widget (request type 101,
 * extra "widget_id") or from the settings; save tells the clock views to update.
 */
public class ClockSettingActivity extends AppCompatActivity {
    /**
     * Index 0 is the default style. THEME_NAMES holds the label for the key at the same index, so
     * both arrays must keep the same length and order.
     */
    public static final String[] THEME_KEYS = {"default", "white", "black", "gradient"};
    public static final int[] THEME_NAMES = {R.string.clock_style_default, R.string.clock_style_white,
            R.string.clock_style_black, R.string.clock_style_gradient};

    /** The views the settings code reaches directly. */
    public static final class Binding {
        public SwitchCompat wallpaperColorSwitch;
        public SwitchCompat styleSwitch;
        public RecyclerView styleList;
    }

    public final Binding binding = new Binding();
    public ClockAdapter clockAdapter;
    public String themeKey;
    public boolean adaptWallpaperColor;
    /**
     * True when any style other than the default is stored; it sets the style switch's state and
     * is given to the adapter.
     */
    public boolean switchChecked;
    public boolean themeChanged;
    public boolean isDropWidget;
    public int requestType;
    public int widgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clock_setting_activity);
        // -1 when the intent carries no widget id.
        widgetId = getIntent().getIntExtra("widget_id", -1);
        requestType = getIntent().getIntExtra("request_type", 0);
        isDropWidget = getIntent().getBooleanExtra("is_drop_widget", false);
        // An unset key reads as the default style.
        themeKey = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_widget_clock_theme_key", THEME_KEYS[0]);
        adaptWallpaperColor = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("clock_color_adapter_wallpaper", false);
        // Any stored key other than "default", including "white", checks the style switch.
        switchChecked = !THEME_KEYS[0].equals(themeKey);

        binding.wallpaperColorSwitch = findViewById(R.id.clock_wallpaper_color_switch);
        binding.styleSwitch = findViewById(R.id.clock_style_switch);
        binding.styleList = findViewById(R.id.clock_style_list);

        binding.wallpaperColorSwitch.setChecked(adaptWallpaperColor);
        binding.wallpaperColorSwitch.setOnCheckedChangeListener(
                (CompoundButton button, boolean checked) -> adaptWallpaperColor = checked);
        findViewById(R.id.clock_wallpaper_color_row).setOnClickListener(new ActionClickListener(this, 16));

        // Created after switchChecked is known, because the adapter takes it as its starting
        // state.
        clockAdapter = new ClockAdapter(this, switchChecked);
        binding.styleList.setLayoutManager(new LinearLayoutManager(this));
        binding.styleList.setAdapter(clockAdapter);
        binding.styleSwitch.setChecked(switchChecked);
        binding.styleSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 1));

        findViewById(R.id.clock_setting_save).setOnClickListener(new ClickHandler2(this, 6));
        findViewById(R.id.clock_setting_close).setOnClickListener(new FlipClickListener(this, 5));
    }
}

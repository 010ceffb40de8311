/*
 * Settings screen for the breathing light. Brightness and breath progress are read from the
 * "breath_light_pref" file, pushed into the preview's light effect and mirrored on two seek bars;
 * onPause writes them back from the fields.
 */
package com.liveeffectlib.rgbLight;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.SeekBar;

import com.model.s10.launcher.R;

import app.jalraro.ui.BarChangeListener;
import app.rennozo.SeekBarListener;

/**
 * Sets the breathing edge light: its brightness and how fast it breathes, shown live on the
 * preview and saved when the screen is left.
 */
public class BreathLightSettingActivity extends Activity {
    public static final String PREFS = "breath_light_pref";

    public RGBLightView preview;
    public float brightness;
    public int breathProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.breath_light_setting);
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        // When nothing is saved, the defaults are full brightness 1.0 and progress 50 on the speed
        // bar.
        brightness = prefs.getFloat("brightness", 1.0f);
        breathProgress = prefs.getInt("breath_progress", 50);
        preview = findViewById(R.id.breath_light_preview);
        preview.showBreath = true;
        preview.getLightEffect().brightness = brightness;
        preview.getLightEffect().breathProgress = breathProgress;

        SeekBar brightnessBar = findViewById(R.id.breath_brightness_seekbar);
        // The bar works in percent, so brightness 0.75 shows as 75.
        brightnessBar.setProgress(Math.round(brightness * 100));
        brightnessBar.setOnSeekBarChangeListener(new BarChangeListener(this, 4));
        SeekBar speedBar = findViewById(R.id.breath_speed_seekbar);
        speedBar.setProgress(breathProgress);
        speedBar.setOnSeekBarChangeListener(new SeekBarListener(this, 2));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves whatever the fields hold at pause time, so a change reaches the file only if it
        // was written into brightness or breathProgress.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit()
                .putFloat("brightness", brightness)
                .putInt("breath_progress", breathProgress)
                .apply();
    }
}

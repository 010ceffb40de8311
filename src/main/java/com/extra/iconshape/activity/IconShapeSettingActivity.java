/*
 * Shows one switch tied to the "use_icon_shape" entry of the default shared preferences. The
 * switch starts from ShapeUtils.isIconShapeEnabled, and each flip writes the new value straight
 * back. The row and the close button get their click handlers from listener classes of another
 * package.
 */
package com.extra.iconshape.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.extra.iconshape.databinding.ActivityIconShapeSettingBinding;

import app.actions2.ActionClickListener;
import app.actions2.ClickDispatcher;
import app.ui.ShapeUtils;

/** Turns shaped icons on or off (the "use_icon_shape" setting). */
public class IconShapeSettingActivity extends AppCompatActivity {
    public ActivityIconShapeSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityIconShapeSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Set before the change listener is attached, so showing the stored state does not cause a
        // write back.
        binding.toggleSwitch.setChecked(ShapeUtils.isIconShapeEnabled(this));
        binding.toggleSwitch.setOnCheckedChangeListener((button, checked) ->
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putBoolean("use_icon_shape", checked).apply());
        binding.toggleRow.setOnClickListener(new ClickDispatcher(this, 0));
        binding.closeButton.setOnClickListener(new ActionClickListener(this, 0));
    }
}

/*
 * Settings screen for the RGB edge light. onCreate reads the on/off state, width and four colour
 * slots from "rgb_light_pref", applies them to the preview's renderer and view, and builds a
 * swatch for each editable slot. The switch, the width bar and the colour picker are wired to
 * listener objects built with this activity. onPause saves the fields as they stand at that
 * moment.
 */
package com.liveeffectlib.rgbLight;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.model.s10.launcher.R;

import app.callbacks.SettingsSwitchListener;
import app.colorpicker.ColorPickerDialog;
import app.jalraro.ui.BarChangeListener;
import app.util.MultiPurposeHolder;
import picker.ColorSlot;

/** Turns the RGB edge light on or off and sets its width and its colours. */
public class RGBLightSettingActivity extends FragmentActivity {
	public static final String PREFS = "rgb_light_pref";
	/** The colour slots' first colours. */
	public static final int[] PALETTE = {0xFFFF0000, 0xFFFF9800, 0xFFFFEB3B, 0xFF4CAF50, 0xFF00BCD4,
			0xFF2196F3, 0xFF9C27B0, 0xFFFFFFFF};

	/** The views of this screen that others reach by getter. */
	public static final class Binding {
		public final RGBLightView lightView;

		Binding(RGBLightView lightView) {
			this.lightView = lightView;
		}

		public RGBLightView getLightView() {
			return lightView;
		}
	}

	public Binding binding;
	public RGBLightView lightView;
	public View lightLayout;
	public LinearLayout colorLayout;
	public boolean lightEnabled;
	public int lightSize;
	/** The last colour always equals the first, so the light's ends meet. */
	public int[] colors;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.libe_activity_rgb_light_setting);
		SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
		lightEnabled = prefs.getBoolean("enabled", true);
		// A width of 12 is used when none is saved, and it also becomes the bar's starting
		// progress.
		lightSize = prefs.getInt("size", 12);
		// Four slots; unsaved ones default to every second palette entry, PALETTE[0], [2], [4] and
		// [6].
		colors = new int[4];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = prefs.getInt("color_" + i, PALETTE[i * 2 % PALETTE.length]);
		}
		// Overwrites the loaded fourth slot, so a saved color_3 is replaced on every load.
		colors[colors.length - 1] = colors[0];

		lightView = findViewById(R.id.light_preview);
		binding = new Binding(lightView);
		lightView.getRenderer().enabled = lightEnabled;
		lightView.getRenderer().lightSize = lightSize;
		lightView.setColors(colors);
		lightLayout = findViewById(R.id.light_layout);
		// The width and colour controls show only while the light is on.
		lightLayout.setVisibility(lightEnabled ? View.VISIBLE : View.GONE);
		colorLayout = findViewById(R.id.color_layout);

		CompoundButton enableSwitch = findViewById(R.id.light_switch);
		enableSwitch.setChecked(lightEnabled);
		enableSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 2));
		SeekBar sizeBar = findViewById(R.id.size_seekbar);
		sizeBar.setProgress(lightSize);
		sizeBar.setOnSeekBarChangeListener(new BarChangeListener(this, 5));
		showColors();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences.Editor editor = getSharedPreferences(PREFS, MODE_PRIVATE).edit()
				.putBoolean("enabled", lightEnabled)
				.putInt("size", lightSize);
		for (int i = 0; i < colors.length; i++) {
			editor.putInt("color_" + i, colors[i]);
		}
		editor.apply();
	}

	/** One swatch per colour slot except the mirrored last one; a tap picks a new colour. */
	public void showColors() {
		colorLayout.removeAllViews();
		// Swatches are 40 dp square, with a quarter-size gap of 10 dp after each.
		int size = (int) (40 * getResources().getDisplayMetrics().density);
		// Stops before the last slot, which mirrors the first, so three swatches show.
		for (int i = 0; i < colors.length - 1; i++) {
			final int index = i;
			ImageView swatch = new ImageView(this);
			swatch.setImageDrawable(new ColorDrawable(colors[i]));
			swatch.setOnClickListener(v -> pickColor(swatch, index));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMarginEnd(size / 4);
			colorLayout.addView(swatch, params);
		}
	}

	/** The colour picker dialog; its pick goes to the slot (MultiPurposeHolder kind 0). */
	public void pickColor(View swatch, int index) {
		// The dialog opens on the slot's current colour; ColorSlot is given the swatch, this
		// activity and the slot index.
		MultiPurposeHolder slot = new MultiPurposeHolder(new ColorSlot(swatch, this, index), 0);
		new ColorPickerDialog(colors[index], false, slot).show(getSupportFragmentManager(), "rgb_light_color");
	}
}

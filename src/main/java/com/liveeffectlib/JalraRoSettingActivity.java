/*
 * Builds four breath-light presets and restores the chosen preset name, speed and brightness from
 * the "jalraro_setting_pref" file. It shows the presets in a horizontal list, with two seek bars
 * and a preview view, and lays out one colour swatch per preset colour. List taps and bar moves go
 * to handler classes built with this activity. On every pause, updateSettings saves the fields and
 * broadcasts the selected item to receivers in the app's own package.
 */
package com.liveeffectlib;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liveeffectlib.rgbLight.BreathLightItem;
import com.liveeffectlib.rgbLight.RGBLightView;
import com.model.s10.launcher.R;

import java.util.ArrayList;

import app.jalraro.ui.ActionHandler;
import app.jalraro.ui.BarChangeListener;
import app.jalraro.ui.EffectAdapter;
import app.jalraro.ui.VolumeSeekListener;

/**
 * Chooses and tunes the edge-light effect: a preset (colours), its speed and brightness. Each
 * change is saved and sent to the effect editor.
 */
public class JalraRoSettingActivity extends ComponentActivity {
	public static final String PREFS = "jalraro_setting_pref";

	public JalraRoItem selectedItem;
	public String selectedName;
	/**
	 * The current preset's colours, also shown as swatches by updateColors.
	 */
	public int[] lightColors;
	public int speed;
	/**
	 * Stored as a fraction; the seek bar shows it times 100.
	 */
	public float brightness;
	public RGBLightView preview;
	public LinearLayout colorLayout;
	public EffectAdapter adapter;

	/** The presets, in list order. */
	public static ArrayList<JalraRoItem> buildItems() {
		ArrayList<JalraRoItem> items = new ArrayList<>();
		// Each colour list ends with the colour it starts with, so the rainbow has 7 entries for 6
		// distinct colours.
		items.add(preset(R.drawable.ic_breath_light_rainbow, "rainbow", R.string.breath_light_rainbow,
				new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000}));
		items.add(preset(R.drawable.ic_breath_light_ocean, "ocean", R.string.breath_light_ocean,
				new int[]{0xFF0D47A1, 0xFF4FC3F7, 0xFF00BFA5, 0xFF0D47A1}));
		items.add(preset(R.drawable.ic_breath_light_fire, "fire", R.string.breath_light_fire,
				new int[]{0xFFB71C1C, 0xFFFF6F00, 0xFFFFD600, 0xFFB71C1C}));
		items.add(preset(R.drawable.ic_breath_light_forest, "forest", R.string.breath_light_forest,
				new int[]{0xFF1B5E20, 0xFF8BC34A, 0xFFCDDC39, 0xFF1B5E20}));
		return items;
	}

	private static BreathLightItem preset(int icon, String name, int title, int[] colors) {
		// The constructor takes only icon, name and colours, so the title is set afterwards.
		BreathLightItem item = new BreathLightItem(icon, name, colors);
		item.titleRes = title;
		return item;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.libe_activity_jalraro_setting);
		SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
		ArrayList<JalraRoItem> items = buildItems();
		// With nothing stored, the first preset's name is used.
		selectedName = prefs.getString("selected_name", items.get(0).getName());
		speed = prefs.getInt("speed", 50);
		brightness = prefs.getFloat("brightness", 1.0F);
		// There is no break, so if two presets shared a name the last would win.
		for (JalraRoItem item : items) {
			if (item.getName().equals(selectedName)) {
				selectedItem = item;
			}
		}
		// A stored name matching no preset falls back to the first one, and selectedName is reset
		// so the next pause saves a valid name.
		if (selectedItem == null) {
			selectedItem = items.get(0);
			selectedName = selectedItem.getName();
		}

		preview = findViewById(R.id.light_preview);
		preview.showBreath = true;
		preview.getRenderer().enabled = false;
		preview.getLightEffect().speed = speed;
		preview.getLightEffect().brightness = brightness;
		colorLayout = findViewById(R.id.color_layout);

		RecyclerView list = findViewById(R.id.effect_list);
		list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		// The adapter gets the selected name, presumably to mark the current preset.
		adapter = new EffectAdapter(this, selectedName, items);
		adapter.listener = new ActionHandler(this, 0);
		list.setAdapter(adapter);

		SeekBar speedBar = findViewById(R.id.speed_seekbar);
		speedBar.setProgress(speed);
		speedBar.setOnSeekBarChangeListener(new BarChangeListener(this, 0));
		SeekBar brightnessBar = findViewById(R.id.brightness_seekbar);
		// The cast truncates, so 0.755 becomes 75.
		brightnessBar.setProgress((int) (brightness * 100));
		brightnessBar.setOnSeekBarChangeListener(new VolumeSeekListener(this, 0));

		// Every preset from buildItems is a BreathLightItem, so the swatches show; the check
		// guards the cast.
		if (selectedItem instanceof BreathLightItem) {
			lightColors = ((BreathLightItem) selectedItem).colors;
			preview.getLightEffect().setColors(lightColors);
			updateColors(lightColors);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving on every pause keeps changes even when the user leaves without confirming, and
		// repeats the broadcast each time.
		updateSettings();
	}

	/** Saves the chosen preset, speed and brightness and sends the item to the effect editor. */
	public void updateSettings() {
		getSharedPreferences(PREFS, MODE_PRIVATE).edit()
				.putString("selected_name", selectedName)
				.putInt("speed", speed)
				.putFloat("brightness", brightness)
				.apply();
		if (selectedItem != null) {
			Intent intent = new Intent("action_change_live_effect_item");
			// Limits delivery to receivers inside this app's package.
			intent.setPackage(getPackageName());
			// The item travels as a Parcelable through its writeToParcel.
			intent.putExtra("extra_rgb_light_item", selectedItem);
			sendBroadcast(intent);
		}
	}

	/** Shows one swatch per colour. */
	public void updateColors(int[] colors) {
		// Cleared first so a new preset replaces the swatches instead of adding to them; null
		// leaves the row empty.
		colorLayout.removeAllViews();
		if (colors == null) {
			return;
		}
		// 32 dp in pixels: at density 3 each swatch is 96 px, with a 24 px end margin.
		int size = (int) (32 * getResources().getDisplayMetrics().density);
		for (int color : colors) {
			View swatch = new View(this);
			swatch.setBackgroundColor(color);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMarginEnd(size / 4);
			colorLayout.addView(swatch, params);
		}
	}
}

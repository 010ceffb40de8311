/*
 * Builds the DIY editor's four slots (finger trail, light, particles, wave) and rebuilds the live
 * preview from every slot whenever one changes. On apply it stores the chosen names and switches
 * the live wallpaper to the DIY type. A LiveWallpaperReceiver, registered for
 * action_change_live_effect_item from onCreate to onDestroy, brings the light picked in the light
 * setting screen back into the container.
 */
package com.liveeffectlib.edit;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.liveeffectlib.JalraRoItem;
import com.liveeffectlib.JalraRoSettingActivity;
import com.liveeffectlib.finger.FingerItem;
import com.liveeffectlib.particle.ParticleEffect;
import com.liveeffectlib.particle.ParticleItem;
import com.liveeffectlib.rgbLight.BreathLightEffect;
import com.liveeffectlib.rgbLight.BreathLightItem;
import com.liveeffectlib.rgbLight.BreathLightSettingActivity;
import com.liveeffectlib.rgbLight.RGBLightSettingActivity;
import com.liveeffectlib.views.EffectPreviewView;
import com.liveeffectlib.wave.WaveEffect;
import com.liveeffectlib.wave.WaveItem;
import com.liveeffectlib.wallpaper.LiveWallpaperItems;
import com.model.s10.launcher.R;

import java.util.ArrayList;

import app.effect.finger.FingerParticleEffect;
import app.effect.finger.FingerPresets;
import app.jalraro.ui.EffectNode;
import app.wallpaper.list.LiveWallpaperReceiver;
import util.AsyncExecutor;

/**
 * DIY live wallpaper: pick one effect per slot (finger trail, edge light, particles, wave), try
 * it on the preview and apply it. Edge-light changes made in its setting screen come back here.
 */
public class EditActivity extends Activity implements EffectContainerView.OnEffectChangedListener {
	public EffectContainerView effectContainer;
	public EffectPreviewView preview;
	public LiveWallpaperReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.libe_activity_edit);
		preview = findViewById(R.id.edit_preview);
		effectContainer = findViewById(R.id.effect_container);
		effectContainer.listener = this;
		effectContainer.addSlot(getString(R.string.edit_slot_finger), FingerPresets.buildPresets(), null);
		// The returned index is kept so the settings button can point the container at the light
		// slot.
		int lightSlot = effectContainer.addSlot(getString(R.string.edit_slot_light), JalraRoSettingActivity.buildItems(), null);
		effectContainer.addSlot(getString(R.string.edit_slot_particle), particleItems(), null);
		effectContainer.addSlot(getString(R.string.edit_slot_wave), waveItems(), null);
		// The light chosen there comes back to the selected slot (LiveWallpaperReceiver kind 1).
		findViewById(R.id.edit_light_settings).setOnClickListener(v -> {
			// Selecting the light slot before leaving makes the light picked there land in this
			// slot, not in whichever slot the user touched last.
			effectContainer.selectedIndex = lightSlot;
			startActivity(new Intent(this, JalraRoSettingActivity.class));
		});
		findViewById(R.id.edit_rgb_light).setOnClickListener(v -> startActivity(new Intent(this, RGBLightSettingActivity.class)));
		findViewById(R.id.edit_breath_light).setOnClickListener(v -> startActivity(new Intent(this, BreathLightSettingActivity.class)));
		findViewById(R.id.edit_apply).setOnClickListener(v -> apply());

		receiver = new LiveWallpaperReceiver(this, 1);
		// The receiver is not exported, so other apps cannot send to it; it is unregistered in
		// onDestroy.
		ContextCompat.registerReceiver(this, receiver, new IntentFilter("action_change_live_effect_item"),
				ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/** The choices of the slots the GL wallpaper can draw (particles and waves). */
	public static ArrayList<JalraRoItem> wallpaperItems() {
		// particleItems builds a fresh list on each call, so appending the waves leaves the slots'
		// lists untouched.
		ArrayList<JalraRoItem> items = particleItems();
		items.addAll(waveItems());
		return items;
	}

	private static ArrayList<JalraRoItem> particleItems() {
		ArrayList<JalraRoItem> items = new ArrayList<>();
		ParticleItem snow = new ParticleItem(R.drawable.ic_particle_snow, "snow");
		snow.titleRes = R.string.particle_snow;
		items.add(snow);
		ParticleItem bubbles = new ParticleItem(R.drawable.ic_particle_bubbles, "bubbles");
		bubbles.titleRes = R.string.particle_bubbles;
		// Bubbles override ParticleItem's colours, radius and count, while snow keeps the defaults
		// of 40 white dots, radius 6 and speed 60.
		bubbles.colors = new int[]{0x804FC3F7, 0x80B3E5FC};
		bubbles.radius = 14.0F;
		bubbles.count = 25;
		items.add(bubbles);
		return items;
	}

	private static ArrayList<JalraRoItem> waveItems() {
		ArrayList<JalraRoItem> items = new ArrayList<>();
		WaveItem sea = new WaveItem(R.drawable.ic_wave_sea, "sea");
		sea.titleRes = R.string.wave_sea;
		items.add(sea);
		WaveItem sunset = new WaveItem(R.drawable.ic_wave_sunset, "sunset");
		sunset.titleRes = R.string.wave_sunset;
		// Sunset sets its own colour and amplitude; sea keeps WaveItem's defaults.
		sunset.color = 0x80FF7043;
		sunset.amplitude = 60.0F;
		items.add(sunset);
		return items;
	}

	@Override
	public void onEffectChanged(int index, JalraRoItem item) {
		// The whole node list is rebuilt from every slot, not just the one at index, and handed to
		// the preview in slot order. Empty slots (null) and items of none of these types add no
		// node, and the first matching instanceof wins.
		ArrayList<EffectNode> nodes = new ArrayList<>();
		for (JalraRoItem effect : effectContainer.effects) {
			if (effect instanceof FingerItem) {
				FingerParticleEffect finger = new FingerParticleEffect(this);
				finger.applyItem(effect);
				nodes.add(finger);
			} else if (effect instanceof BreathLightItem) {
				nodes.add(new BreathLightEffect((BreathLightItem) effect));
			} else if (effect instanceof ParticleItem) {
				nodes.add(new ParticleEffect(this, (ParticleItem) effect));
			} else if (effect instanceof WaveItem) {
				nodes.add(new WaveEffect((WaveItem) effect));
			}
		}
		preview.setNodes(nodes);
	}

	/** Saves the chosen effects for the live wallpaper and tells it to reload. */
	public void apply() {
		ArrayList<String> names = new ArrayList<>();
		for (JalraRoItem effect : effectContainer.effects) {
			// Empty slots keep their place as an empty name. With only the particle slot set to
			// snow, the stored text is ";;snow;".
			names.add(effect == null ? "" : effect.getName());
		}
		AsyncExecutor.getPreferences(this).edit().putString("pref_diy_effects", TextUtils.join(";", names)).apply();
		// The wallpaper is switched only after the names are put in the preferences, and the
		// editor then closes.
		LiveWallpaperItems.apply(this, LiveWallpaperItems.TYPE_DIY);
		finish();
	}
}

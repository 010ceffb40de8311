/*
 * Lets the user pick a picture-particle style from a horizontal list, choose up to nine photos and
 * set how many particles float. Each change rebuilds the preview as a single ParticleEffect.
 * applyValue copies value and size into the current item and rebuilds the preview, so every count
 * or style change goes through it. apply writes the photos in bitmaps as PNG files under the
 * wallpaper folder and stores the style, the ';'-joined paths and the count. It then applies the
 * picture-particle live wallpaper and closes.
 */
package com.liveeffectlib;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;
import android.text.InputType;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liveeffectlib.particle.ParticleEffect;
import com.liveeffectlib.particle.PictureParticleItem;
import com.liveeffectlib.views.EffectPreviewView;
import com.liveeffectlib.wallpaper.LiveWallpaperItems;
import com.model.s10.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.jalraro.ui.ActionHandler;
import app.jalraro.ui.EffectAdapter;
import app.jalraro.ui.EffectSelectListener;
import app.jalraro.ui.PictureResultCallback;
import app.util.MultiPurposeHolder;
import util.AsyncExecutor;

/**
 * Particles made of the user's photos: choose the style (plain or cut to discs), pick the photos,
 * set how many float at once, preview and apply to the live wallpaper.
 */
public class PictureEffectSettingActivity extends ComponentActivity implements EffectSelectListener {
	/**
	 * Bounds both the system picker's selection and the 1 to 9 choices of choosePictureCount.
	 */
	public static final int MAX_PICTURES = 9;

	public EffectAdapter adapter;
	public String effectName;
	/** "picture_float" or "picture_disc" (photos cut to circles). */
	public String effectType;
	/**
	 * The decoded photos; when empty, the preview gets no pictures and apply refuses to save.
	 */
	public final ArrayList<Bitmap> bitmaps = new ArrayList<>();
	/** Longer side of each picture, in pixels. */
	public int size = 160;
	/** How many photos the user asked to pick. */
	public int pickIndex;
	/** How many particles float at once. */
	public int value = 20;
	public ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;
	public PictureParticleItem item;
	public EffectPreviewView preview;
	public TextView countView;

	public static ArrayList<JalraRoItem> buildItems() {
		ArrayList<JalraRoItem> items = new ArrayList<>();
		PictureParticleItem floating = new PictureParticleItem(R.drawable.ic_picture_float, "picture_float");
		floating.titleRes = R.string.picture_effect_float;
		items.add(floating);
		PictureParticleItem disc = new PictureParticleItem(R.drawable.ic_picture_disc, "picture_disc");
		disc.titleRes = R.string.picture_effect_disc;
		items.add(disc);
		return items;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.libe_activity_picture_effect_setting);
		ArrayList<JalraRoItem> items = buildItems();
		// Always opens on the first style; only the count is read back from preferences, not the
		// stored style.
		item = (PictureParticleItem) items.get(0);
		effectName = item.getName();
		effectType = effectName;
		// A saved count replaces the default of 20.
		value = AsyncExecutor.getPreferences(this).getInt("pref_picture_effect_count", value);

		preview = findViewById(R.id.effect_preview);
		countView = findViewById(R.id.count_text);
		RecyclerView list = findViewById(R.id.effect_list);
		list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		adapter = new EffectAdapter(this, effectName, items);
		adapter.listener = this;
		list.setAdapter(adapter);

		// Allows at most MAX_PICTURES photos per pick; the result goes to a PictureResultCallback
		// built with this activity.
		pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(MAX_PICTURES),
				(ActivityResultCallback) new PictureResultCallback(this, 0));
		findViewById(R.id.pick_pictures).setOnClickListener(v -> choosePictureCount());
		countView.setOnClickListener(v -> enterCount());
		findViewById(R.id.apply).setOnClickListener(v -> apply());
		applyValue();
		updateViews();
	}

	@Override
	public void onEffectSelected(JalraRoItem selected) {
		// Every item from buildItems is a PictureParticleItem, which the cast requires.
		item = (PictureParticleItem) selected;
		effectName = selected.getName();
		effectType = effectName;
		applyValue();
		refreshEffects();
		updatePreview();
	}

	/** Asks how many photos to pick, then opens the picker. */
	public void choosePictureCount() {
		// Labels "1" to "9"; the tapped label string, not its index, is handed on.
		String[] counts = new String[MAX_PICTURES];
		for (int i = 0; i < counts.length; i++) {
			counts[i] = String.valueOf(i + 1);
		}
		final ActionHandler handler = new ActionHandler(this, 0);
		new AlertDialog.Builder(this).setItems(counts, (dialog, which) -> handler.onValueSelected(counts[which])).show();
	}

	/** Asks for the number of particles. */
	public void enterCount() {
		EditText input = new EditText(this);
		// A numeric keyboard narrows the input, but empty or oversized text can still reach the
		// handler.
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		input.setText(String.valueOf(value));
		new AlertDialog.Builder(this).setView(input).setPositiveButton(android.R.string.ok, (dialog, which) -> {
			try {
				// A NumberFormatException from the handler is caught, so the dialog just closes.
				new MultiPurposeHolder(this, 0).onInput(input.getText().toString().trim());
			} catch (NumberFormatException ignored) {
			}
		}).show();
	}

	public void applyValue() {
		// Never below 1, so a value of 0 gives 1 particle; the radius is size / 8, which is 20 for
		// 160.
		item.count = Math.max(1, value);
		item.radius = size / 8.0F;
		refreshEffects();
	}

	public void updateViews() {
		countView.setText(getString(R.string.picture_effect_count, value));
	}

	/** Rebuilds the preview effect with the picked photos. */
	public void refreshEffects() {
		// A new effect is built on every call rather than the old one being updated; the photos
		// are attached only when some were picked.
		ParticleEffect effect = new ParticleEffect(this, item);
		if (!bitmaps.isEmpty()) {
			effect.pictures = bitmaps.toArray(new Bitmap[0]);
		}
		ArrayList<ParticleEffect> nodes = new ArrayList<>();
		nodes.add(effect);
		// Replaces the preview's node list with just this one effect.
		preview.setNodes(nodes);
	}

	public void updatePreview() {
		preview.invalidate();
	}

	/** Saves the photos next to the live wallpaper and tells it to reload. */
	public void apply() {
		// With no photos, nothing is written and the stored preferences stay as they were.
		if (bitmaps.isEmpty()) {
			Toast.makeText(this, R.string.picture_effect_no_picture, Toast.LENGTH_SHORT).show();
			return;
		}
		File dir = new File(AsyncExecutor.getWallpaperDir(this), "picture_effect");
		dir.mkdirs();
		StringBuilder paths = new StringBuilder();
		for (int i = 0; i < bitmaps.size(); i++) {
			// Files are named 0.png, 1.png and so on, so a new apply overwrites files of the same
			// index from an earlier one.
			File file = new File(dir, i + ".png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				// PNG is lossless, so the quality argument of 100 has no effect.
				bitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception e) {
				Toast.makeText(this, "Could not save the pictures", Toast.LENGTH_SHORT).show();
				// Returns before the preferences are written, so the stored paths from an earlier
				// apply stay in place.
				return;
			}
			if (paths.length() > 0) {
				// Joins the paths as "dir/0.png;dir/1.png" for the stored string.
				paths.append(';');
			}
			paths.append(file.getPath());
		}
		AsyncExecutor.getPreferences(this).edit()
				.putString("pref_picture_effect_type", effectType)
				.putString("pref_picture_effect_paths", paths.toString())
				.putInt("pref_picture_effect_count", value)
				.apply();
		// Runs after the preferences are saved, so the wallpaper can read the new paths, count and
		// style.
		LiveWallpaperItems.apply(this, LiveWallpaperItems.TYPE_PICTURE_PARTICLES);
		finish();
	}
}

/*
 * Turns saved preferences into the item list for the GL wallpaper, and switches the wallpaper to a
 * type. load reads the keys for one type and returns a new list, which may be empty. apply saves
 * the type, broadcasts action_changed_live_wallpaper_items within this package, and opens the
 * system preview only when GlLiveWallpaperServices is not the active wallpaper. Multi-value
 * preferences are ';'-joined strings, and float arrays are stored in Arrays.toString form.
 */
package com.liveeffectlib.wallpaper;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.liveeffectlib.BackgroundItem;
import com.liveeffectlib.JalraRoItem;
import com.liveeffectlib.parallax.ParallaxItem;
import com.liveeffectlib.particle.PictureParticleItem;
import com.liveeffectlib.picmotion.PicMotionItem;

import java.util.ArrayList;

import util.AsyncExecutor;

/**
 * What the GL live wallpaper shows, by "pref_live_wallpaper_type": downloaded pictures (one is a
 * background, several are parallax layers), the DIY effects, the photo particles or the
 * picture motion. The screens that make them save their parts in the live-wallpaper prefs.
 */
public final class LiveWallpaperItems {
	/**
	 * Values stored under pref_live_wallpaper_type; load treats any other value like
	 * TYPE_PICTURES.
	 */
	public static final int TYPE_PICTURES = 0;
	public static final int TYPE_DIY = 1;
	public static final int TYPE_PICTURE_PARTICLES = 2;
	public static final int TYPE_PIC_MOTION = 3;

	private LiveWallpaperItems() {
	}

	public static ArrayList<JalraRoItem> load(Context context, int type, String dir) {
		SharedPreferences prefs = AsyncExecutor.getPreferences(context);
		ArrayList<JalraRoItem> items = new ArrayList<>();
		switch (type) {
			case TYPE_DIY:
				ArrayList<JalraRoItem> choices = com.liveeffectlib.edit.EditActivity.wallpaperItems();
				// Saved names are matched against the editor's choices, so the result follows the
				// saved order. Unknown names are dropped, and a name that matches several choices
				// adds each. An empty preference splits into one empty name, which matches only a
				// choice with an empty name.
				for (String name : prefs.getString("pref_diy_effects", "").split(";")) {
					for (JalraRoItem choice : choices) {
						if (choice.getName().equals(name)) {
							items.add(choice);
						}
					}
				}
				break;
			case TYPE_PICTURE_PARTICLES:
				// Each missing preference falls back to the value the item already holds.
				PictureParticleItem particles = new PictureParticleItem(0, prefs.getString("pref_picture_effect_type", "picture_float"));
				particles.picturePaths = split(prefs.getString("pref_picture_effect_paths", ""));
				particles.count = prefs.getInt("pref_picture_effect_count", particles.count);
				items.add(particles);
				break;
			case TYPE_PIC_MOTION:
				PicMotionItem motion = new PicMotionItem(0, "pic_motion");
				// dir is concatenated as given, so it needs its trailing separator.
				motion.imagePath = prefs.getString("pref_pic_motion_path", dir + "pic_motion.png");
				motion.duration = prefs.getInt("pref_pic_motion_speed_time", motion.duration);
				// Missing arrows or fixed points become null, not an empty array.
				motion.arrows = parseFloats(prefs.getString("pref_pic_motion_arrows", ""));
				motion.fixedPoints = parseFloats(prefs.getString("pref_pic_motion_fixed_points", ""));
				items.add(motion);
				break;
			default:
				String[] files = split(prefs.getString("pref_live_wallpaper_files", ""));
				// One file becomes a background, two or more become parallax layers in saved
				// order, and none gives an empty list.
				if (files.length == 1) {
					BackgroundItem background = new BackgroundItem(0, "background");
					background.imagePath = files[0];
					items.add(background);
				} else if (files.length > 1) {
					ParallaxItem parallax = new ParallaxItem(0, "parallax");
					parallax.layerPaths = files;
					items.add(parallax);
				}
				break;
		}
		return items;
	}

	/**
	 * Makes type the wallpaper's content, tells a running wallpaper, and opens the system preview
	 * to set it when it is not the current wallpaper.
	 */
	public static void apply(Activity activity, int type) {
		// The type is saved before the broadcast, so a listener that reloads sees the new value.
		AsyncExecutor.putInt(AsyncExecutor.getPreferences(activity), "pref_live_wallpaper_type", type);
		// setPackage keeps the broadcast inside this app.
		activity.sendBroadcast(new Intent("action_changed_live_wallpaper_items").setPackage(activity.getPackageName()));
		ComponentName service = new ComponentName(activity, GlLiveWallpaperServices.class);
		WallpaperInfo current = WallpaperManager.getInstance(activity).getWallpaperInfo();
		// When no live wallpaper is set, or another one is, the preview for this service is
		// opened.
		if (current == null || !service.equals(current.getComponent())) {
			Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, service);
			try {
				activity.startActivity(intent);
			} catch (Exception e) {
				// Fallback when the direct preview cannot be started: the general live-wallpaper
				// chooser.
				activity.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
			}
		}
	}

	private static String[] split(String joined) {
		// Guards the empty string, which split would turn into one empty element.
		return TextUtils.isEmpty(joined) ? new String[0] : joined.split(";");
	}

	/** Reads "[1.0, 2.0]" as written by Arrays.toString. */
	private static float[] parseFloats(String text) {
		// For example, "[1.0, 2.5]" becomes "1.0, 2.5" and then {1.0f, 2.5f}. A malformed number
		// throws NumberFormatException out of load.
		String inner = text.replace("[", "").replace("]", "").trim();
		if (inner.isEmpty()) {
			return null;
		}
		String[] parts = inner.split(",");
		float[] values = new float[parts.length];
		for (int i = 0; i < parts.length; i++) {
			values[i] = Float.parseFloat(parts[i].trim());
		}
		return values;
	}
}

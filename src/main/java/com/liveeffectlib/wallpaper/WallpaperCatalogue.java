package com.liveeffectlib.wallpaper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;


import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import app.wallpaper.list.WallpaperListItem;
import app.wallpaper.list.WallpaperListModel;

/** The online live-wallpaper catalogue ({"items": [...]}) and the list rows made from it. */
public final class WallpaperCatalogue {
	public interface Callback {
		/** items is null when the catalogue could not be loaded. */
		void onLoaded(ArrayList<WallpaperItem> items);
	}

	/** Where the catalogue is served; the start command and tests point it at the loopback server. */
	public static String catalogueUrl = "https://catalogue.example/live_wallpaper/list.json";

	private WallpaperCatalogue() {
	}

	/** Fetches the catalogue on a worker thread and answers on the main thread. */
	public static void load(Context context, Callback callback) {
		final String address = catalogueUrl;
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			ArrayList<WallpaperItem> items = new ArrayList<>();
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
				try (InputStream in = connection.getInputStream()) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0; ) {
						out.write(buffer, 0, n);
					}
					JSONArray array = new JSONObject(out.toString("UTF-8")).getJSONArray("items");
					for (int i = 0; i < array.length(); i++) {
						items.add(WallpaperItem.fromJson(array.getJSONObject(i)));
					}
				} finally {
					connection.disconnect();
				}
			} catch (Exception e) {
				items = null;
			}
			final ArrayList<WallpaperItem> result = items;
			handler.post(() -> callback.onLoaded(result));
		}).start();
	}

	/**
	 * Fills model.items from model.wallpapers. withEntries adds the DIY, video, picture-motion and
	 * photo-particle entries, the top-likes strip and a title first, and the promoted app and
	 * geometric tiles last.
	 */
	public static void buildItems(WallpaperListModel model, boolean withEntries, String title) {
		model.items.clear();
		if (withEntries) {
			addRow(model, 1, null);
			addRow(model, 16, null);
			addRow(model, 32, null);
			addRow(model, 256, null);
			ArrayList<WallpaperItem> top = new ArrayList<>(model.wallpapers);
			Collections.sort(top, (a, b) -> b.likes - a.likes);
			if (!top.isEmpty()) {
				WallpaperListItem row = new WallpaperListItem();
				row.type = 4;
				row.topLikeItems = top;
				model.items.add(row);
			}
			WallpaperListItem titleRow = new WallpaperListItem();
			titleRow.type = 8;
			titleRow.title = title;
			model.items.add(titleRow);
		}
		for (WallpaperItem wallpaper : model.wallpapers) {
			addRow(model, 2, wallpaper);
		}
		if (withEntries) {
			addRow(model, 64, null);
			addRow(model, 128, null);
		}
		model.items.addAll(model.extraItems);
	}

	private static void addRow(WallpaperListModel model, int type, WallpaperItem wallpaper) {
		WallpaperListItem row = new WallpaperListItem();
		row.type = type;
		row.wallpaper = wallpaper;
		model.items.add(row);
	}
}

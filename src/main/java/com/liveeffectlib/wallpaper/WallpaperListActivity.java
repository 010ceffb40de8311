/*
 * Shows the rows that WallpaperCatalogue.buildItems builds from model.wallpapers into model.items,
 * which the adapter reads. When the intent carries a top-likes list, those rows are built once
 * with no entries and no network call. Otherwise load fetches the catalogue in the background. On
 * the main thread it then sets the model's loading and failed flags, replaces the wallpapers and
 * rebuilds the rows with the entries under the "all" title.
 */
package com.liveeffectlib.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.model.s10.launcher.R;

import java.util.ArrayList;

import app.databinding.WallpaperListBinding;
import app.wallpaper.list.ActionClickListener;
import app.wallpaper.list.WallpaperListAdapter;
import app.wallpaper.list.WallpaperListModel;

/**
 * The live-wallpaper catalogue: the DIY, video and picture-motion entries, the most liked
 * wallpapers, then the whole online catalogue. With EXTRA_TOP_LIKES it lists just those items.
 */
public class WallpaperListActivity extends Activity {
	public static final String EXTRA_TOP_LIKES = "extra_top_likes";

	public WallpaperListBinding binding;
	public final WallpaperListModel model = new WallpaperListModel();
	public WallpaperListAdapter adapter;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View root = LayoutInflater.from(this).inflate(R.layout.libe_activity_wallpaper_list, null);
		binding = new WallpaperListBinding(root, null);
		setContentView(root);
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		adapter = new WallpaperListAdapter(this, model);
		binding.wallpaperList.setAdapter(adapter);
		// Unchecked cast of the serializable extra; it is null when the extra is absent, which
		// selects the network path.
		ArrayList<WallpaperItem> topLikes = (ArrayList<WallpaperItem>) getIntent().getSerializableExtra(EXTRA_TOP_LIKES);
		if (topLikes != null) {
			model.wallpapers.addAll(topLikes);
			// false leaves out the entry rows and the title, giving one row per wallpaper plus
			// model.extraItems.
			WallpaperCatalogue.buildItems(model, false, null);
			adapter.notifyDataSetChanged();
		} else {
			load();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up is handed to ActionClickListener with kind 0 and reported as handled, so the
			// default handling does not run.
			new ActionClickListener(this, 0).onClick(binding.wallpaperList);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void load() {
		model.loading = true;
		WallpaperCatalogue.load(this, items -> {
			// The answer can arrive after the screen has started finishing; returning here skips
			// the toast and the list update.
			if (isFinishing()) {
				return;
			}
			model.loading = false;
			model.failed = items == null;
			model.wallpapers.clear();
			if (items != null) {
				model.wallpapers.addAll(items);
			} else {
				// On failure the list is still rebuilt below, with the entry rows and the title
				// but no catalogue rows.
				Toast.makeText(this, R.string.live_wallpaper_load_failed, Toast.LENGTH_SHORT).show();
			}
			WallpaperCatalogue.buildItems(model, true, getString(R.string.live_wallpaper_all));
			adapter.notifyDataSetChanged();
		});
	}
}

/*
 * Shows live wallpapers on two fixed pages of a ViewPager. Page 0 is the online list and page 1 is
 * the downloaded list, each a WallpaperRecyclerView over its own WallpaperListModel. The catalogue
 * arrives through an asynchronous callback and is kept in servedWallpapers. showOnline rebuilds
 * the online model from that copy in the order that sortMode picks. onResume reads sortMode from
 * the preferences and then refills both lists. This way a sort chosen elsewhere, or a folder
 * downloaded meanwhile, shows when the screen comes back.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.liveeffectlib.edit.EditActivity;
import com.liveeffectlib.picmotion.PicMotionActivity;
import com.liveeffectlib.wallpaper.WallpaperCatalogue;
import com.liveeffectlib.wallpaper.WallpaperItem;
import com.liveeffectlib.wallpaper.WallpaperRecyclerView;
import com.model.s10.launcher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.files.FileUtils;
import app.jalraro.ui.ActionHandler;
import app.wallpaper.list.WallpaperListAdapter;
import app.wallpaper.list.WallpaperListModel;
import util.AsyncExecutor;

/**
 * The store's live wallpapers: page 0 the online catalogue in the chosen order (sortMode: 0 as
 * served, 1 most liked, 2 by name), with the catalogue's DIY, video and picture-motion entries and
 * most-liked strip as in WallpaperListActivity; page 1 the downloaded ones.
 */
public class LiveWallpaperActivity extends Activity {
	/**
	 * Static and reloaded from store_pref_file/live_wallpaper_sort on each onResume. Any value
	 * other than 1 or 2 keeps the served order.
	 */
	public static int sortMode;

	/** The views of this screen. */
	public static final class Binding {
		public final ViewPager viewPager;
		public final TabBar tabBar;

		Binding(ViewPager viewPager, TabBar tabBar) {
			this.viewPager = viewPager;
			this.tabBar = tabBar;
		}
	}

	/** Tab titles; the selected one is highlighted. */
	public static final class TabBar {
		public final LinearLayout layout;

		TabBar(LinearLayout layout) {
			this.layout = layout;
		}

		/**
		 * Example with two tabs: index 1 dims child 0 to 0.5 and shows child 1 at full alpha. An
		 * index outside the children leaves every tab dimmed and unselected.
		 */
		public void selectTab(int index) {
			for (int i = 0; i < layout.getChildCount(); i++) {
				layout.getChildAt(i).setSelected(i == index);
				layout.getChildAt(i).setAlpha(i == index ? 1.0F : 0.5F);
			}
		}
	}

	public Binding binding;
	public final WallpaperListModel onlineModel = new WallpaperListModel();
	public final WallpaperListModel localModel = new WallpaperListModel();
	/**
	 * The catalogue in the order the server sent it. It is never sorted itself, so switching
	 * sortMode back to 0 can restore that order.
	 */
	private final ArrayList<WallpaperItem> servedWallpapers = new ArrayList<>();
	public WallpaperListAdapter onlineAdapter;
	public WallpaperListAdapter localAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_wallpaper_activity);
		binding = new Binding(findViewById(R.id.live_wallpaper_pager),
				new TabBar(findViewById(R.id.live_wallpaper_tabs)));
		onlineAdapter = new WallpaperListAdapter(this, onlineModel);
		localAdapter = new WallpaperListAdapter(this, localModel);
		// Both pages are built once here. instantiateItem adds the same instance again each time,
		// which works because destroyItem removed it from the container first.
		final WallpaperRecyclerView online = new WallpaperRecyclerView(this);
		online.setAdapter(onlineAdapter);
		final WallpaperRecyclerView local = new WallpaperRecyclerView(this);
		local.setAdapter(localAdapter);
		binding.viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
				// instantiateItem returns the page view itself, so identity is the match.
				return view == object;
			}

			@NonNull
			@Override
			public Object instantiateItem(@NonNull ViewGroup container, int position) {
				View page = position == 0 ? online : local;
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
				container.removeView((View) object);
			}
		});
		// Keeps the tab bar in step when the user swipes between pages.
		binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				binding.tabBar.selectTab(position);
			}
		});
		TextView onlineTab = findViewById(R.id.live_wallpaper_tab_online);
		onlineTab.setOnClickListener(v -> {
			binding.viewPager.setCurrentItem(0);
			binding.tabBar.selectTab(0);
		});
		// The local tab reacts when its ripple completes, not on a plain click like the online
		// tab.
		RippleView localTab = findViewById(R.id.live_wallpaper_tab_local);
		localTab.setOnRippleCompleteListener(new ActionHandler(this, 15));
		// The page listener fires only when the page changes, so the first tab is marked here by
		// hand.
		binding.tabBar.selectTab(0);
		findViewById(R.id.live_wallpaper_sort_button).setOnClickListener(new app.actions2.ClickDispatcher(this, 26));
		// A null result or a finished activity leaves the lists as they are. showOnline then
		// refills onlineModel from servedWallpapers, so what is shown follows the current sort.
		WallpaperCatalogue.load(this, items -> {
			if (items != null && !isFinishing()) {
				onlineModel.wallpapers.clear();
				onlineModel.wallpapers.addAll(items);
				servedWallpapers.clear();
				servedWallpapers.addAll(items);
				showOnline();
			}
		});
	}

	/** After the storage grant, opens the entry that asked for it. */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the storage request, with its first result granted, goes on. A denial, or an empty
		// result from a cancelled request, opens nothing. pendingType 32 opens PicMotionActivity;
		// any other value opens EditActivity.
		if (requestCode == FileUtils.REQUEST_STORAGE && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			startActivity(new Intent(this, onlineAdapter.pendingType == 32 ? PicMotionActivity.class : EditActivity.class));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		sortMode = getSharedPreferences("store_pref_file", MODE_PRIVATE).getInt("live_wallpaper_sort", 0);
		showOnline();
		showLocal();
	}

	public void showOnline() {
		ArrayList<WallpaperItem> items = onlineModel.wallpapers;
		items.clear();
		items.addAll(servedWallpapers);
		if (sortMode == 1) {
			// Descending by likes, so likes of 5 and 12 put 12 first. Collections.sort is stable,
			// so wallpapers with equal likes keep their served order.
			Collections.sort(items, (a, b) -> b.likes - a.likes);
		} else if (sortMode == 2) {
			// String.valueOf turns a null name into the text "null", which then sorts among the
			// n's without case.
			Collections.sort(items, (a, b) -> String.valueOf(a.name).compareToIgnoreCase(String.valueOf(b.name)));
		}
		// The online list passes true and the "all" title; the local list passes false and no
		// title.
		WallpaperCatalogue.buildItems(onlineModel, true, getString(R.string.live_wallpaper_all));
		onlineAdapter.notifyDataSetChanged();
	}

	/** Lists the downloaded wallpapers (one folder each in the wallpaper folder). */
	public void showLocal() {
		localModel.wallpapers.clear();
		// listFiles returns null when the folder is missing or unreadable, which leaves the list
		// empty.
		File[] dirs = new File(AsyncExecutor.getWallpaperDir(this)).listFiles(File::isDirectory);
		if (dirs != null) {
			for (File dir : dirs) {
				File[] files = dir.listFiles(File::isFile);
				// A folder with no files in it gives no item.
				if (files == null || files.length == 0) {
					continue;
				}
				WallpaperItem item = new WallpaperItem();
				item.name = dir.getName();
				item.downloaded = true;
				item.path = dir.getPath();
				// The thumbnail is a local path: the first file in listing order, which
				// File.listFiles does not fix.
				item.thumbUrl = files[0].getPath();
				localModel.wallpapers.add(item);
			}
		}
		WallpaperCatalogue.buildItems(localModel, false, null);
		localAdapter.notifyDataSetChanged();
	}
}

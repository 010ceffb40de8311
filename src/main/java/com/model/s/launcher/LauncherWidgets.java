/*
 * Offers the launcher's own widgets in a list dialog, puts a chosen one on the current page, and
 * builds a widget's view again from its saved favorites row. add finds a free area with vacantCell
 * and isFree, saves the row through LauncherModel, then asks createView for the view, which
 * matches the row's class name against VIEWS. VIEWS and SPANS go together by index, and that index
 * is also the item's position in the dialog. The frame widget loads its frame list on a worker
 * thread, and while attached it updates its photo when a matching broadcast arrives.
 */
package com.model.s.launcher;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.GridLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import com.midelor.photoframe.SelectRahmenActivity;
import com.model.s.widget.clock.ClockSettingActivity;
import com.model.s.widget.clock.ClockView;
import com.model.s.widget.SamsungWeatherClockView;
import com.model.s.widget.freestyle.FreeStyleSelectStyleActivity;
import com.model.s.widget.search.SearchWidgetView;
import com.model.s.widget.search.SelectSearchStyleActivity;
import com.model.s10.launcher.R;
import com.model.widget.flip.FlipWidgetView;
import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;
import com.welrovan.toolboxlib.views.ToolboxWeatherView;
import com.widgetbox.lib.framewidget.FrameEditActivity;
import com.widgetbox.lib.framewidget.FrameWidgetBean;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashSet;

import app.frame.widget.FrameWidgetPreview;
import app.photoframe.RahmenController;
import frame.PhotoFrameState;

/**
 * The launcher's own widgets (the widget list, launcher_widget_names, in this order): each is a
 * favorites row of itemType 5 whose appWidgetProvider names its view class; the row id is the
 * widget id its settings are kept under. The list's last entry is the system widget picker.
 */
public final class LauncherWidgets {
	/**
	 * These class names are stored in each row; a saved row is rebuilt only while its name is
	 * still listed here, otherwise createView returns null.
	 */
	static final String[] VIEWS = {RahmenController.class.getName(), photowidget.PhotoWidget.class.getName(),
			app.widget.GalleryWidgetView.class.getName(), GridLayout.class.getName(), FlipWidgetView.class.getName(),
			ClockView.class.getName(), FrameWidgetPreview.class.getName(), SearchWidgetView.class.getName(),
			SamsungWeatherClockView.class.getName(), GalaxyWeatherWidget.class.getName(), ToolboxWeatherView.class.getName()};
	/**
	 * Each entry is {spanX, spanY} in cells for the widget at the same index of VIEWS; for example
	 * index 5, ClockView, takes 4 by 1.
	 */
	static final int[][] SPANS = {{2, 2}, {2, 2}, {2, 2}, {4, 2}, {4, 2}, {4, 1}, {4, 2}, {4, 1}, {4, 1}, {2, 2}, {2, 2}};
	/** The server's frames for the frame widget, a JSON array of FrameWidgetBean (the loopback server's in tests). */
	public static String framesUrl = "https://frames.invalid/frame_widget/list.json";

	private LauncherWidgets() {
	}

	/** The widget list: a tap puts that widget on the current page. */
	public static void show(Launcher launcher) {
		AlertDialog dialog = new AlertDialog.Builder(launcher).setTitle(R.string.overview_widgets)
				.setItems(R.array.launcher_widget_names, (d, which) -> {
					// Positions past the end of VIEWS open the system widget picker instead.
					if (which < VIEWS.length) {
						add(launcher, which);
					} else {
						launcher.pickSystemWidget();
					}
				}).show();
		// Kept on the launcher so LauncherUiRunnable's default case can give this list focus.
		launcher.mWidgetsView = dialog.getListView();
	}

	/** Saves the widget at the first free place of the current page, shows it and opens its first setting. */
	static void add(Launcher launcher, int kind) {
		Workspace workspace = launcher.mWorkspace;
		long screenId = workspace.getScreenIdForPageIndex(workspace.mCurrentPage);
		CellLayout page = workspace.getScreenWithId(screenId);
		int spanX = SPANS[kind][0];
		int spanY = SPANS[kind][1];
		// With no free area nothing is saved or shown, and the user is not told.
		int[] cell = vacantCell(page, spanX, spanY);
		if (cell != null) {
			int x = cell[0];
			int y = cell[1];
			LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(LauncherAppWidgetInfo.NO_ID,
					new ComponentName(launcher, VIEWS[kind]));
			info.itemType = LauncherSettings$Favorites.ITEM_TYPE_LAUNCHER_WIDGET;
			info.spanX = spanX;
			info.spanY = spanY;
			// The row is saved before the view is made, because createView and the branches below
			// read info.id as the widget id.
			LauncherModel.addItemToDatabase(launcher, info, LauncherSettings$Favorites.CONTAINER_DESKTOP, screenId, x, y);
			View view = createView(launcher, info);
			view.setTag(info);
			page.addViewToCellLayout(view, -1, -1, new CellLayout.LayoutParams(x, y, spanX, spanY), true);
			if (view instanceof RahmenController) {
				// The crop screen needs a stored state to fill; the frame list picks the frame.
				PhotoFrameState state = new PhotoFrameState();
				// The frame's stored state uses the row id, and the first photo_frame_value entry
				// as its starting part.
				state.id = (int) info.id;
				state.lastPart = launcher.getResources().getStringArray(R.array.photo_frame_value)[0];
				new app.cache.Delegate(launcher).saveItem(state);
				launcher.startActivity(new Intent(launcher, SelectRahmenActivity.class).putExtra("widget_id", state.id));
			} else if (view instanceof GridLayout) {
				// Runs the click listener that createView set, which opens the free style picker
				// for a result.
				view.performClick();
			} else if (view instanceof SearchWidgetView) {
				launcher.startActivity(new Intent(launcher, SelectSearchStyleActivity.class)
						.putExtra("appWidgetId", (int) info.id).putExtra("is_drop_widget", true));
			}
		}
	}

	private static void chooseFrame(Launcher launcher, int id, FrameWidgetBean[] frames) {
		// A null array means the download or parsing failed; an empty list gets the same
		// network-error toast.
		if (frames == null || frames.length == 0) {
			Toast.makeText(launcher, R.string.network_error, Toast.LENGTH_SHORT).show();
			return;
		}
		String[] names = new String[frames.length];
		for (int i = 0; i < frames.length; i++) {
			names[i] = frames[i].getFrame_name();
		}
		new AlertDialog.Builder(launcher).setItems(names, (d, which) -> {
			FrameWidgetBean bean = frames[which];
			// One cropped photo per slot, and one for a frame without slots.
			while (bean.getFrame_item_crop().size() < Math.max(1, bean.getSize().size())) {
				bean.getFrame_item_crop().add(null);
			}
			launcher.startActivity(new Intent(launcher, FrameEditActivity.class).putExtra("widget_id", id)
					.putExtra("frame_bean", bean));
		}).show();
	}

	/** The first cell of the page where spanX by spanY cells are free, or null. */
	static int[] vacantCell(CellLayout page, int spanX, int spanY) {
		// Cells are scanned row by row, with x = cell % mCountX and y = cell / mCountX; on a
		// 4-wide page cell 6 is (2, 1). The first top-left corner that fits wins.
		for (int cell = 0; cell < page.mCountX * page.mCountY; cell++) {
			if (isFree(page, cell % page.mCountX, cell / page.mCountX, spanX, spanY)) {
				return new int[] {cell % page.mCountX, cell / page.mCountX};
			}
		}
		return null;
	}

	private static boolean isFree(CellLayout page, int x, int y, int spanX, int spanY) {
		for (int i = x; i < x + spanX; i++) {
			for (int j = y; j < y + spanY; j++) {
				// A span that runs past the right or bottom edge is rejected before isOccupied is
				// queried.
				if (i >= page.mCountX || j >= page.mCountY || page.isOccupied(i, j)) {
					return false;
				}
			}
		}
		return true;
	}

	/** The view of a saved launcher widget, by the class its row names; null for an unknown one. */
	static View createView(Launcher launcher, LauncherAppWidgetInfo info) {
		// A row without a provider matches no name and yields null.
		String name = info.providerName == null ? "" : info.providerName.getClassName();
		// The long row id is narrowed to int, the form the widgets and their settings use.
		int id = (int) info.id;
		if (name.equals(VIEWS[0])) {
			RahmenController frame = new RahmenController(launcher);
			frame.widgetId = id;
			frame.rahmenKey = id;
			frame.setOnClickListener(new app.actions2.ActionClickListener(frame, 18));
			return frame;
		} else if (name.equals(VIEWS[1])) {
			photowidget.PhotoWidget photo = new photowidget.PhotoWidget(launcher);
			photo.setWidgetId(id);
			return photo;
		} else if (name.equals(VIEWS[2])) {
			app.widget.GalleryWidgetView gallery = new app.widget.GalleryWidgetView(launcher);
			gallery.widgetId = id;
			// Restores each picture URI saved for this id; the set's iteration order is not
			// defined.
			for (String saved : launcher.getSharedPrefs().getStringSet("pref_gallery_content_uri_" + id, new HashSet<>())) {
				gallery.setPicture(Uri.parse(saved));
			}
			return gallery;
		} else if (name.equals(VIEWS[3])) {
			GridLayout grid = new GridLayout(launcher);
			new freestyle.FreeStyleManager(launcher, grid, id);
			grid.setOnClickListener(v -> launcher.startActivityForResult(new Intent(launcher,
					FreeStyleSelectStyleActivity.class).putExtra("appWidgetId", id), Launcher.REQUEST_FREE_STYLE));
			return grid;
		} else if (name.equals(VIEWS[4])) {
			return new FlipWidgetView(launcher);
		} else if (name.equals(VIEWS[5])) {
			ClockView clock = new ClockView(launcher);
			clock.setOnClickListener(v -> launcher.startActivity(new Intent(launcher, ClockSettingActivity.class)
					.putExtra("widget_id", id).putExtra("request_type", 101)));
			return clock;
		} else if (name.equals(VIEWS[6])) {
			return frameWidget(launcher, id);
		} else if (name.equals(VIEWS[7])) {
			return new SearchWidgetView(launcher, id);
		} else if (name.equals(VIEWS[8])) {
			return new SamsungWeatherClockView(launcher);
		} else if (name.equals(VIEWS[9])) {
			return new GalaxyWeatherWidget(launcher);
		} else if (name.equals(VIEWS[10])) {
			return new ToolboxWeatherView(launcher);
		}
		return null;
	}

	/** Shows the frame the editor saved for widget id; a tap lists the server's frames, and the one chosen opens the editor. */
	private static View frameWidget(Launcher launcher, int id) {
		FrameWidgetPreview preview = new FrameWidgetPreview(launcher);
		String key = "frame_widget_" + id + "_photo_path";
		// The same key is read again when an update broadcast arrives; "photo_path_def" is used
		// while nothing is saved.
		preview.applyPhoto(launcher.getSharedPreferences("widget_box_pref", Context.MODE_PRIVATE).getString(key, "photo_path_def"));
		// The network read runs off the main thread, where it would throw; any failure leaves
		// frames null, and the dialog step goes back to the UI thread.
		preview.setOnClickListener(v -> new Thread(() -> {
			FrameWidgetBean[] frames = null;
			try (InputStream in = new URL(framesUrl).openStream()) {
				frames = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), FrameWidgetBean[].class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// An effectively final copy, so the lambda below can capture it.
			FrameWidgetBean[] found = frames;
			launcher.runOnUiThread(() -> chooseFrame(launcher, id, found));
		}, "frame-list").start());
		BroadcastReceiver update = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Every frame widget receives the broadcast; only the one whose id matches reloads
				// its photo.
				if (intent.getIntExtra("widget_id", -1) == id) {
					preview.applyPhoto(context.getSharedPreferences("widget_box_pref", Context.MODE_PRIVATE).getString(key, "photo_path_def"));
				}
			}
		};
		// Registering on attach and unregistering on detach gives exactly one registration per
		// attached view; RECEIVER_NOT_EXPORTED means only this app's broadcasts are delivered.
		preview.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				ContextCompat.registerReceiver(launcher, update, new IntentFilter("action_frame_widget_update"),
						ContextCompat.RECEIVER_NOT_EXPORTED);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				launcher.unregisterReceiver(update);
			}
		});
		return preview;
	}
}

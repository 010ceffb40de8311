/*
 * Loads the widget's FreeStyleConfig and shares that one object with the preview and the switch
 * grid, so every edit here changes what both draw. Four sliders share one listener, and the title
 * switch and the app chooser also feed the config or the fields kept beside it. The OK and cancel
 * buttons share another listener.
 */
package com.model.s.widget.freestyle;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.activity.ComponentActivity;

import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.List;

import app.jalraro.ui.BarChangeListener;
import app.wallpaper.list.ActionClickListener;

/**
 * Sets up one free-style widget: the cells that hold apps, how many, their size, titles and the
 * apps. OK saves everything for the widget id (the request code it was started with).
 */
public class FreeStyleSettingActivity extends ComponentActivity {
	public FreeStyleConfig config;
	public FreeStylePreview preview;
	public SwitchGridView switchGridView;
	public SeekBar sizeSeekBar;
	public int widgetId;
	public float widgetScale;
	public boolean enableAppTitle;
	/** Set when the widget is being created: OK then reports RESULT_OK. */
	public boolean resultNeeded;
	/** Flattened component names of the chosen apps. */
	public ArrayList<String> selectedApps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.free_style_setting_activity);
		Intent intent = getIntent();
		widgetId = intent.getIntExtra("appWidgetId", 0);
		resultNeeded = intent.getBooleanExtra("extra_is_create_setting", false);
		config = FreeStyleConfig.load(this, widgetId);
		// This is the same list object as config.apps, so chooseApps changes the config's apps
		// directly.
		selectedApps = config.apps;
		enableAppTitle = config.enableAppTitle;
		// The stored size is in percent, so 80 gives a scale of 0.8.
		widgetScale = config.layoutSize / 100.0F;

		preview = findViewById(R.id.free_style_preview);
		preview.config = config;
		preview.widgetScale = widgetScale;
		switchGridView = findViewById(R.id.switch_grid);
		switchGridView.config = config;
		// A tap on the grid only redraws the preview, which reads the toggled cells from the
		// shared config.
		switchGridView.setOnClickListener(v -> preview.invalidate());

		BarChangeListener listener = new BarChangeListener(this, 6);
		SeekBar count = findViewById(R.id.application_count);
		// Positions are offsets from the minimum count: a 3x3 grid allows up to 9 apps and 8
		// steps, so positions 0 to 8 mean 1 to 9 apps.
		count.setMax(config.getStepCount());
		count.setProgress(config.getCount() - config.getMinCount());
		count.setOnSeekBarChangeListener(listener);
		sizeSeekBar = findViewById(R.id.widget_size);
		sizeSeekBar.setMax(70);
		// Position p stands for a size of p + 30 percent, a range of 30 to 100; a stored size
		// below 30 starts at position 0.
		sizeSeekBar.setProgress(Math.max(0, config.layoutSize - 30));
		sizeSeekBar.setOnSeekBarChangeListener(listener);
		SeekBar columns = findViewById(R.id.column_size);
		// Positions 0 to 3 stand for 2 to 5 columns, 2 being the smallest grid fitGridToPattern
		// produces; rows use the same mapping.
		columns.setMax(FreeStyleConfig.MAX - 2);
		columns.setProgress(config.columns - 2);
		columns.setOnSeekBarChangeListener(listener);
		SeekBar rows = findViewById(R.id.row_size);
		rows.setMax(FreeStyleConfig.MAX - 2);
		rows.setProgress(config.rows - 2);
		rows.setOnSeekBarChangeListener(listener);

		CompoundButton titleSwitch = findViewById(R.id.app_title_switch);
		titleSwitch.setChecked(enableAppTitle);
		titleSwitch.setOnCheckedChangeListener((button, checked) -> {
			enableAppTitle = checked;
			config.enableAppTitle = checked;
			preview.invalidate();
		});
		findViewById(R.id.select_apps).setOnClickListener(v -> chooseApps());
		ActionClickListener done = new ActionClickListener(this, 10);
		findViewById(R.id.ok).setOnClickListener(done);
		findViewById(R.id.cancel).setOnClickListener(done);
	}

	public void updateWidgetScale() {
		// The scale is stored back as a whole percent, so 0.735 becomes 74.
		config.layoutSize = Math.round(widgetScale * 100);
		preview.widgetScale = widgetScale;
		preview.invalidate();
	}

	public void setColumnCount(int columns) {
		config.columns = columns;
		// Narrowing drops the cells that now fall outside at once; widening turns no cells on.
		config.clip();
		switchGridView.invalidate();
		preview.updateLayout();
	}

	public void setRowCount(int rows) {
		config.rows = rows;
		config.clip();
		switchGridView.invalidate();
		preview.updateLayout();
	}

	/** Lets the user tick the apps to show, from the launchable ones. */
	public void chooseApps() {
		// Matches every activity that appears in the app launcher.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager pm = getPackageManager();
		List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
		final String[] names = new String[infos.size()];
		final String[] components = new String[infos.size()];
		final boolean[] checked = new boolean[infos.size()];
		for (int i = 0; i < infos.size(); i++) {
			ResolveInfo info = infos.get(i);
			names[i] = String.valueOf(info.loadLabel(pm));
			// Built the same way on every call, so it matches entries already in selectedApps and
			// those apps start ticked.
			components[i] = info.activityInfo.packageName + "/" + info.activityInfo.name;
			checked[i] = selectedApps.contains(components[i]);
		}
		// Ticks change only the local array, and the list is replaced only when OK is pressed, so
		// dismissing the dialog keeps the earlier choice.
		new AlertDialog.Builder(this)
				.setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					// The new order follows the launcher query, not the order in which apps were
					// ticked.
					selectedApps.clear();
					for (int i = 0; i < components.length; i++) {
						if (checked[i]) {
							selectedApps.add(components[i]);
						}
					}
				})
				.show();
	}
}

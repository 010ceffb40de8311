package com.model.s.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lets the user pick the apps used most, between mMinSelected and mMaxSelected of them. The
 * device's common apps are picked at first. Done returns the picks (extra "select").
 */
public class IOSSelectUsedAppsActivity extends Activity implements MostUsedListAdapter$updataControls {
	public static int mMinSelected = 4;
	public static int mMaxSelected = 12;

	/** The picked components. */
	public ArrayList<ComponentName> select = new ArrayList<>();
	public final ArrayList<AppInfo> selectedInfos = new ArrayList<>();
	public final ArrayList<AppInfo> unselectedInfos = new ArrayList<>();
	public TextView selectAppsNumber;
	public RecyclerView.Adapter selectedAdapter;
	public RecyclerView.Adapter unselectedAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = DynamicGrid.pxFromDp(16, getResources().getDisplayMetrics());
		root.setPadding(pad, pad, pad, pad);
		selectAppsNumber = new TextView(this);
		selectAppsNumber.setGravity(Gravity.CENTER);
		root.addView(selectAppsNumber);
		RecyclerView selected = new RecyclerView(this);
		selected.setLayoutManager(new GridLayoutManager(this, 4));
		selectedAdapter = new MostUsedListAdapter(this, selectedInfos);
		selected.setAdapter(selectedAdapter);
		root.addView(selected, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		RecyclerView more = new RecyclerView(this);
		more.setLayoutManager(new GridLayoutManager(this, 4));
		unselectedAdapter = new MostUsedMoreListAdapter(this, unselectedInfos, selectedInfos);
		more.setAdapter(unselectedAdapter);
		root.addView(more, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		LinearLayout buttons = new LinearLayout(this);
		Button cancel = new Button(this);
		cancel.setText(android.R.string.cancel);
		cancel.setOnClickListener(new FolderOptionClickListener(this, 1));
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		Button done = new Button(this);
		done.setText(android.R.string.ok);
		done.setOnClickListener(v -> {
			if (selectedInfos.size() < mMinSelected) {
				return;
			}
			synchronized (LauncherProvider.mCommonFavorite) {
				LauncherProvider.mCommonFavorite.clear();
				LauncherProvider.mCommonFavorite.addAll(select);
			}
			setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("select", select));
			finish();
		});
		buttons.addView(done, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		root.addView(buttons);
		setContentView(root);
		updateSelectViews();
		new Thread(new FolderDelayedRunnable(this, 9)).start();
	}

	/** Splits the installed apps into picked and not picked, and shows the count. */
	@Override
	public void updateSelectViews() {
		selectedInfos.clear();
		unselectedInfos.clear();
		ArrayList<AppInfo> apps = new ArrayList<>(LauncherAppState.getInstance(this).getModel().mBgAllAppsList.data);
		for (AppInfo app : apps) {
			if (select.contains(app.componentName)) {
				selectedInfos.add(app);
			} else {
				unselectedInfos.add(app);
			}
		}
		Collections.sort(unselectedInfos, LauncherModel.getAppNameComparator());
		selectAppsNumber.setText(String.format(getString(R.string.guide_select_most_used_apps_select), selectedInfos.size()));
		selectAppsNumber.setTextColor(selectedInfos.size() < mMinSelected ? Color.RED : -12409355);
		selectedAdapter.notifyDataSetChanged();
		unselectedAdapter.notifyDataSetChanged();
	}
}

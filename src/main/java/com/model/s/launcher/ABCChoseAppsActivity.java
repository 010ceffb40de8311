/*
 * Lists the apps in the launcher's loaded app list, sorted by name, as multi-choice rows, and
 * ticks the ones the caller passed. mSelectApps is kept in step with the ticked rows whenever a
 * row is tapped or the select-all box ticks or unticks the rows. startActivityForJsonResult starts
 * it with a preselection in either format. The two return methods only set the result from
 * mSelectApps, one as text and one as JSON. The select-all row and the done button are wired to
 * listeners built with this activity.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.s.launcher.hideapps.App;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Picks apps from the installed ones. The caller's request code says how the picks come back
 * under "intent_key_apps": as "package/class;" text (68, 71), as a JSON list of
 * {packageName, className} (33, 69), or as component names (72, and 34-36 for a drawer folder).
 */
public class ABCChoseAppsActivity extends Activity {
	public static final String EXTRA_REQUEST_CODE = "extra_request_code";
	public static final String EXTRA_TITLE = "extra_title";
	public static final String EXTRA_APPS = "intent_key_apps";

	/** The components ticked so far, in the order they were ticked. */
	public ArrayList<ComponentName> mSelectApps = new ArrayList<>();
	private int mRequestType;
	private CheckBox mSelectAll;
	private ListView mListView;
	private final ArrayList<AppInfo> mApps = new ArrayList<>();

	/**
	 * The request code goes both into the extra and to startActivityForResult, so the chooser
	 * knows which format to return and the caller's onActivityResult gets the same code back.
	 */
	public static void startActivityForJsonResult(Activity activity, String selectedJson, String title, int requestCode) {
		Intent intent = new Intent(activity, ABCChoseAppsActivity.class);
		intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_APPS, selectedJson);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Static accessors let code outside the class read the request type and the select-all box.
	 */
	public static int getRequestType(ABCChoseAppsActivity chooser) {
		return chooser.mRequestType;
	}

	/** The "select all" box at the top of the list. */
	public static CheckBox getCheckBox(ABCChoseAppsActivity chooser) {
		return chooser.mSelectAll;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRequestType = getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0);
		String title = getIntent().getStringExtra(EXTRA_TITLE);
		if (title != null) {
			setTitle(title);
		}
		// Copies the model's loaded app list and sorts the copy by name, so each row position is
		// an index into mApps.
		mApps.addAll(LauncherAppState.getInstance(this).getModel().mBgAllAppsList.data);
		Collections.sort(mApps, LauncherModel.getAppNameComparator());
		// Read before the list is built, so the rows can be ticked from mSelectApps below.
		readPreselection(getIntent().getStringExtra(EXTRA_APPS));

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout selectAllRow = new LinearLayout(this);
		mSelectAll = new CheckBox(this);
		mSelectAll.setText(android.R.string.selectAll);
		// The box itself takes no taps; a tap on its row goes to the row's listener.
		mSelectAll.setClickable(false);
		selectAllRow.addView(mSelectAll);
		selectAllRow.setOnClickListener(new SetupScreenClickListener(this, 1));
		mSelectAll.setOnCheckedChangeListener((button, checked) -> {
			// Acts when the user pressed the box, or when the list is not already all ticked (box
			// on) or none ticked (box off). E.g. with 5 apps all ticked by hand, setting the box
			// on changes no rows.
			if (button.isPressed() || mListView.getCheckedItemCount() != (checked ? mApps.size() : 0)) {
				for (int i = 0; i < mApps.size(); i++) {
					mListView.setItemChecked(i, checked);
				}
				syncSelection();
			}
		});
		root.addView(selectAllRow);

		mListView = new ListView(this);
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		ArrayList<String> titles = new ArrayList<>();
		for (AppInfo app : mApps) {
			// Apps without a title are listed by package name.
			titles.add(app.title == null ? app.componentName.getPackageName() : app.title.toString());
		}
		mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, titles));
		for (int i = 0; i < mApps.size(); i++) {
			// Preselected apps that have no row stay unticked here and drop out of mSelectApps at
			// the first syncSelection.
			mListView.setItemChecked(i, mSelectApps.contains(mApps.get(i).componentName));
		}
		mListView.setOnItemClickListener((parent, view, position, id) -> syncSelection());
		// Zero height with weight 1 makes the list take the space left between the select-all row
		// and the button.
		root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

		Button done = new Button(this);
		done.setText(android.R.string.ok);
		done.setOnClickListener(new FolderClickListener(this, 1));
		root.addView(done);
		setContentView(root);
	}

	/** Ticks the apps the caller passed: a JSON list of apps, or "package/class;" text. */
	private void readPreselection(String apps) {
		if (TextUtils.isEmpty(apps)) {
			return;
		}
		try {
			// The caller may pass either format: text that is not a JSON list makes Gson throw and
			// falls through to the ';' parse below.
			ArrayList<App> list = new Gson().fromJson(apps, new TypeToken<ArrayList<App>>() {
			}.getType());
			if (list != null) {
				for (App app : list) {
					mSelectApps.add(new ComponentName(app.packageName, app.className));
				}
			}
		} catch (Exception notJson) {
			for (String part : apps.split(";")) {
				// A part with no '/' gives null and is skipped.
				ComponentName component = ComponentName.unflattenFromString(part);
				if (component != null) {
					mSelectApps.add(component);
				}
			}
		}
	}

	private void syncSelection() {
		// Rebuilds the picks in tick order: first the earlier picks still ticked, in their old
		// order, then newly ticked rows in list order. E.g. picks [C, A] with rows A, B, C, once B
		// is ticked, give [C, A, B]; unticking A then gives [C, B].
		SparseBooleanArray checked = mListView.getCheckedItemPositions();
		ArrayList<ComponentName> selection = new ArrayList<>();
		for (ComponentName component : mSelectApps) {
			// Picks with no row (index -1) are dropped here.
			int index = indexOf(component);
			if (index >= 0 && checked.get(index)) {
				selection.add(component);
			}
		}
		for (int i = 0; i < mApps.size(); i++) {
			ComponentName component = mApps.get(i).componentName;
			if (checked.get(i) && !selection.contains(component)) {
				selection.add(component);
			}
		}
		mSelectApps = selection;
	}

	/**
	 * Linear search by component; returns -1 when the app has no row.
	 */
	private int indexOf(ComponentName component) {
		for (int i = 0; i < mApps.size(); i++) {
			if (mApps.get(i).componentName.equals(component)) {
				return i;
			}
		}
		return -1;
	}

	/** Returns the picks as "package/class;" text. */
	public void returnAppsStr() {
		// Every entry ends with ';', the last one too, e.g. "p/p.A;q/q.B;"; no picks give an empty
		// string.
		StringBuilder builder = new StringBuilder();
		for (ComponentName component : mSelectApps) {
			builder.append(component.flattenToString()).append(';');
		}
		// Only sets the result; the activity stays open until something finishes it.
		setResult(RESULT_OK, new Intent().putExtra(EXTRA_APPS, builder.toString()));
	}

	/** Returns the picks as a JSON list of {packageName, className}. */
	public void returnAppsJsonString() {
		// Packs each pick into an App for Gson; no picks give "[]".
		ArrayList<App> apps = new ArrayList<>();
		for (ComponentName component : mSelectApps) {
			App app = new App();
			app.packageName = component.getPackageName();
			app.className = component.getClassName();
			apps.add(app);
		}
		setResult(RESULT_OK, new Intent().putExtra(EXTRA_APPS, new Gson().toJson(apps)));
	}
}

/*
 * Filters the drawer's apps as the user types: after each text change, filter trims and lowercases
 * the query and hands the drawer a new list of the model's apps whose title contains it. The input
 * and clear views are found in onFinishInflate, so getSearchInput returns null until inflation has
 * finished.
 */
package com.model.s.launcher;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The app drawer's quick search: the drawer shows only the apps whose name contains the typed
 * text. A long press on the clear button empties the field.
 */
public class QuickAppSearch extends LinearLayout {
	private EditText mSearchInput;

	public QuickAppSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static EditText getSearchInput(QuickAppSearch search) {
		return search.mSearchInput;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mSearchInput = findViewById(com.model.s10.launcher.R.id.quick_search_input);
		findViewById(com.model.s10.launcher.R.id.quick_search_clear).setOnLongClickListener(new LauncherLongClickListener(this, 1));
		mSearchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				filter(s.toString());
			}
		});
	}

	void filter(String query) {
		// The cast requires the view to sit in a Launcher context; anywhere else it throws
		// ClassCastException.
		Launcher launcher = (Launcher) getContext();
		// With no drawer content yet there is nothing to filter, so the typed text is ignored.
		if (launcher.mAppsCustomizeContent == null) {
			return;
		}
		String needle = query.trim().toLowerCase(Locale.getDefault());
		ArrayList<AppInfo> matches = new ArrayList<>();
		for (AppInfo info : Launcher.getModel(launcher).mBgAllAppsList.data) {
			// An empty or all-space query matches every app, so clearing the field restores the
			// full list; a null title never matches a non-empty query. Example: "  Ma " becomes
			// "ma" and matches both "Maps" and "Gmail".
			if (needle.isEmpty() || (info.title != null
					&& info.title.toString().toLowerCase(Locale.getDefault()).contains(needle))) {
				matches.add(info);
			}
		}
		launcher.mAppsCustomizeContent.setApps(matches);
	}
}

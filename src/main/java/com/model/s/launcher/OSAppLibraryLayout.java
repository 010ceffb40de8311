/*
 * The app library page. The constructor builds a search bar as child 0 (input and a hidden Cancel)
 * and a hidden results list as child 1. Children added later, the category tiles, come after them.
 * Each text change refilters the model's full app list into mMatches and the list's string adapter
 * in the same order, so a tapped row's position also indexes mMatches. showSearch swaps the tiles
 * for the list and shows or hides the keyboard. handleClick, used by Cancel, closes the search.
 */
package com.model.s.launcher;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.model.s10.launcher.R;

import java.util.ArrayList;

/**
 * The app library page: a search field over the category tiles. Searching shows every app whose
 * name matches in a list; Cancel goes back to the tiles (as MultiClickListener kind 0 does).
 */
public class OSAppLibraryLayout extends LinearLayout {
	private final EditText mSearchInput;
	private final TextView mCancel;
	private final ListView mResults;
	/**
	 * Kept parallel to mResultsAdapter: the entry at index i is the app whose title is row i. Both
	 * are cleared and filled together in filter.
	 */
	private final ArrayList<AppInfo> mMatches = new ArrayList<>();
	private final ArrayAdapter<String> mResultsAdapter;
	private boolean mSearchShowing;

	public OSAppLibraryLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LinearLayout bar = new LinearLayout(context);
		mSearchInput = new EditText(context);
		mSearchInput.setSingleLine();
		mSearchInput.setHint(R.string.app_library_search_hint);
		// Tapping the field is handled by FolderOptionClickListener of kind 5, which holds this
		// layout.
		mSearchInput.setOnClickListener(new FolderOptionClickListener(this, 5));
		bar.addView(mSearchInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		mCancel = new TextView(context);
		mCancel.setText(android.R.string.cancel);
		mCancel.setVisibility(View.GONE);
		// Cancel goes through the same static handleClick, so it closes the search the same way
		// other callers do.
		mCancel.setOnClickListener(v -> handleClick(OSAppLibraryLayout.this));
		bar.addView(mCancel);
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mResults = new ListView(context);
		mResults.setVisibility(View.GONE);
		mResultsAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
		mResults.setAdapter(mResultsAdapter);
		// position is an index into the adapter, and therefore into mMatches, because filter fills
		// both in the same order.
		mResults.setOnItemClickListener((parent, view, position, id) -> {
			AppInfo app = mMatches.get(position);
			getContext().startActivity(app.getIntent());
		});
		addView(mResults, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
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

	/**
	 * Case-insensitive substring match, using the default locale's lowercase, after trimming the
	 * query. An empty or blank query matches every app that has a title, because contains("") is
	 * true. Apps with a null title are always left out.
	 */
	private void filter(String query) {
		mMatches.clear();
		mResultsAdapter.clear();
		String q = query.trim().toLowerCase();
		ArrayList<AppInfo> apps = LauncherAppState.getInstance(getContext()).getModel().mBgAllAppsList.data;
		for (AppInfo app : apps) {
			if (app.title != null && app.title.toString().toLowerCase().contains(q)) {
				mMatches.add(app);
				mResultsAdapter.add(app.title.toString());
			}
		}
	}

	public boolean isSearchShowing() {
		return mSearchShowing;
	}

	/** Shows the search (list of matching apps, keyboard up) or goes back to the tiles. */
	public void showSearch(boolean show) {
		mSearchShowing = show;
		mCancel.setVisibility(show ? View.VISIBLE : View.GONE);
		mResults.setVisibility(show ? View.VISIBLE : View.GONE);
		// Children 0 and 1 are the search bar and the results list. Every later child, the tiles,
		// is hidden while searching and shown again afterwards.
		for (int i = 2; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(show ? View.GONE : View.VISIBLE);
		}
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (show) {
			mSearchInput.requestFocus();
			// Fills the list right away from the field's current text, so results appear before
			// any typing.
			filter(mSearchInput.getText().toString());
			imm.showSoftInput(mSearchInput, InputMethodManager.SHOW_IMPLICIT);
		} else {
			// Clearing the text fires afterTextChanged, which refilters with an empty query. The
			// list is hidden at that point, but it holds every titled app until the next search.
			mSearchInput.setText("");
			mSearchInput.clearFocus();
			imm.hideSoftInputFromWindow(mSearchInput.getWindowToken(), 0);
		}
	}

	/** The Cancel button: back from the search to the tiles. */
	public static void handleClick(OSAppLibraryLayout layout) {
		layout.showSearch(false);
	}
}

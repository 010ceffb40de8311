/*
 * Search field for the drawer. enterSearch shows the container, focuses the field and, in keyboard
 * mode, opens the soft keyboard. exitSearch empties the field, drops focus and hides the keyboard,
 * but leaves the container visible. isInSearch reports which of the two ran last.
 */
package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/** The search field at the top of the drawer. */
public class DrawerSearchContainer extends FrameLayout {
	/**
	 * The only mode enterSearch treats specially. Any other value focuses the field without asking
	 * for the keyboard.
	 */
	public static final int MODE_KEYBOARD = 0;

	private final EditText mSearchInput;
	private boolean mInSearch;

	public DrawerSearchContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSearchInput = new EditText(context);
		mSearchInput.setSingleLine();
		mSearchInput.setHint(android.R.string.search_go);
		addView(mSearchInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public EditText getSearchInput() {
		return mSearchInput;
	}

	public boolean isInSearch() {
		return mInSearch;
	}

	/** Focuses the field; in mode 0 the keyboard comes up too. */
	public void enterSearch(int mode) {
		mInSearch = true;
		setVisibility(View.VISIBLE);
		mSearchInput.requestFocus();
		if (mode == MODE_KEYBOARD) {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(mSearchInput, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/** Clears the field and hides the keyboard. */
	public void exitSearch() {
		mInSearch = false;
		mSearchInput.setText("");
		mSearchInput.clearFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the field's window token, so the keyboard is only hidden while the field is
		// attached to a window.
		imm.hideSoftInputFromWindow(mSearchInput.getWindowToken(), 0);
	}
}

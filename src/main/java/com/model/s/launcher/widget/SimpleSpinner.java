/*
 * An image button that keeps an ordered list of id-and-title items and toggles a modal list popup
 * of them below itself on each click. A pick dismisses the popup and passes the chosen item to the
 * listener.
 */
package com.model.s.launcher.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import java.util.ArrayList;

/** A "more" button that drops down a list of actions; a pick goes to the listener. */
public class SimpleSpinner extends ImageView {
	private final ArrayList<SimpleDropDownAdapter$DropDownItem> mItems = new ArrayList<>();
	private SimpleSpinner$OnDropDownListener mListener;
	private ListPopupWindow mPopup;

	public SimpleSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageResource(android.R.drawable.ic_menu_more);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleDropDownList(SimpleSpinner.this);
			}
		});
	}

	public void setOnDropDownListener(SimpleSpinner$OnDropDownListener listener) {
		mListener = listener;
	}

	public void addItem(int id, CharSequence title) {
		// Items are kept in the order they are added; the adapter reads this same list, so an
		// added item appears from the next opening.
		mItems.add(new SimpleDropDownAdapter$DropDownItem(id, title));
	}

	/** Shows the list under the anchor, or hides it if it is showing. */
	public void toggleDropDownList(View anchor) {
		if (mPopup != null && mPopup.isShowing()) {
			mPopup.dismiss();
			return;
		}
		// A new popup is built on every opening, so the current items and listener are used each
		// time.
		mPopup = new ListPopupWindow(getContext());
		mPopup.setAnchorView(anchor);
		mPopup.setModal(true);
		mPopup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		// The width is 200 dp in pixels; for example 600 px at density 3.0.
		mPopup.setContentWidth((int) (200 * getResources().getDisplayMetrics().density));
		mPopup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
		mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mPopup.dismiss();
				if (mListener != null) {
					// position indexes mItems directly, which holds because the adapter shows that
					// list in order.
					mListener.onDropDownItemClick(mItems.get(position));
				}
			}
		});
		mPopup.show();
	}
}

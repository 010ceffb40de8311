/*
 * Builds a vertical list of text items in a focusable white popup anchored below a view. Each tap
 * dismisses the popup and then reports the item's id and data to the current listener.
 */
package com.model.s.launcher.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A small popup of actions shown over an anchor view; a tap on an action goes to the listener. */
public class QuickAction {
	private final Context mContext;
	private final View mAnchor;
	private final LinearLayout mList;
	private final PopupWindow mPopup;
	private QuickAction$onActionListener mListener;

	public QuickAction(Context context, View anchor) {
		mContext = context;
		mAnchor = anchor;
		mList = new LinearLayout(context);
		mList.setOrientation(LinearLayout.VERTICAL);
		// Focusable true lets the popup take key events, and with setOutsideTouchable a tap
		// elsewhere closes it.
		mPopup = new PopupWindow(mList, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		mPopup.setOutsideTouchable(true);
	}

	public void setOnActionClickListener(QuickAction$onActionListener listener) {
		mListener = listener;
	}

	public void addActionItem(final int actionId, CharSequence title, final Object data) {
		TextView item = new TextView(mContext);
		// The padding is 12 dp in pixels, doubled horizontally: at density 2.0 that is 24 px top
		// and bottom and 48 px left and right.
		int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
		item.setPadding(padding * 2, padding, padding * 2, padding);
		item.setTextColor(0xFF000000);
		item.setText(title);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopup.dismiss();
				if (mListener != null) {
					// The anchor, not the tapped TextView, is passed as the view. The listener is
					// read at tap time, so a later setOnActionClickListener still applies.
					mListener.onActionClick(mAnchor, actionId, data);
				}
			}
		});
		mList.addView(item);
	}

	public void show() {
		mPopup.showAsDropDown(mAnchor);
	}

	public void dismiss() {
		mPopup.dismiss();
	}

	public boolean isShowing() {
		return mPopup.isShowing();
	}
}

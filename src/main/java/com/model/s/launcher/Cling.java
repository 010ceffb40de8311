package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A first-run tip laid over the launcher: a dimming scrim and a message. A tap dismisses it, and
 * the preference under mPrefKey remembers that it was seen.
 */
public class Cling extends FrameLayout {
	private final View mScrim;
	private final TextView mMessage;
	private String mPrefKey;

	public Cling(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScrim = new View(context);
		mScrim.setBackgroundColor(0x99000000);
		addView(mScrim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mMessage = new TextView(context);
		mMessage.setTextColor(0xFFFFFFFF);
		mMessage.setTextSize(18);
		mMessage.setGravity(Gravity.CENTER);
		addView(mMessage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void init(CharSequence message, String prefKey) {
		mMessage.setText(message);
		mPrefKey = prefKey;
	}

	/** Puts the scrim above the launcher's views, so a view brought forward afterwards shows over it. */
	public void bringScrimToFront() {
		if (mScrim.getParent() == this) {
			removeView(mScrim);
			if (getParent() instanceof android.view.ViewGroup) {
				android.view.ViewGroup parent = (android.view.ViewGroup) getParent();
				parent.addView(mScrim, parent.indexOfChild(this), new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
			}
		}
		mScrim.bringToFront();
	}

	public void dismiss() {
		if (mPrefKey != null) {
			android.preference.PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
					.putBoolean(mPrefKey, true).apply();
		}
		if (mScrim.getParent() != this && mScrim.getParent() instanceof android.view.ViewGroup) {
			((android.view.ViewGroup) mScrim.getParent()).removeView(mScrim);
		}
		if (getParent() instanceof android.view.ViewGroup) {
			((android.view.ViewGroup) getParent()).removeView(this);
		}
	}
}

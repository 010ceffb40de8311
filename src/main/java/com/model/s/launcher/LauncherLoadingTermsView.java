/*
 * Builds the whole welcome screen in code: a full-size ripple background, then a column pinned to
 * the bottom that holds the terms text, an Agree RippleView and a Decline button. Decline goes
 * through LauncherButtonClickListener action 2, which finishes the activity that getActivity
 * finds.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s10.launcher.R;
import com.welrovan.theme.store.RippleView;

/**
 * The first-run welcome: the terms, an Agree button and a Decline button. Agreeing (the ripple end
 * of the button, FolderSettingsListener kind 0) starts the launcher; declining closes it.
 */
public class LauncherLoadingTermsView extends FrameLayout {
	public LauncherLoadingTermsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Added first, so the FrameLayout draws it beneath the column.
		addView(new LauncherLoadingRippleBackground(context, null),
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		column.setGravity(Gravity.CENTER_HORIZONTAL);
		TextView terms = new TextView(context);
		terms.setText(R.string.welcome_terms);
		terms.setTextColor(0xFFFFFFFF);
		column.addView(terms);
		RippleView agree = new RippleView(context, null);
		Button agreeLabel = new Button(context);
		agreeLabel.setText(R.string.welcome_agree);
		// A non-clickable label does not consume the touch, so the enclosing RippleView receives
		// it and runs its ripple.
		agreeLabel.setClickable(false);
		agree.addView(agreeLabel);
		agree.setOnRippleCompleteListener(new FolderSettingsListener(this, 0));
		column.addView(agree);
		Button decline = new Button(context);
		decline.setText(R.string.welcome_decline);
		decline.setOnClickListener(new LauncherButtonClickListener(this, 2));
		column.addView(decline);
		addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	/** The activity showing this view. */
	public static Activity getActivity(LauncherLoadingTermsView view) {
		Context context = view.getContext();
		// Unwraps ContextWrapper layers until it reaches an Activity. If the chain ends at a
		// context that is not an Activity, the cast below throws ClassCastException.
		while (context instanceof ContextWrapper && !(context instanceof Activity)) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return (Activity) context;
	}

	public static Context getHostContext(LauncherLoadingTermsView view) {
		return view.getContext();
	}
}

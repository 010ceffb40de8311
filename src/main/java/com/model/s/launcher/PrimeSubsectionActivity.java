/*
 * Inflates activity_prime_sub_section through data binding, then adds the features text, a Buy
 * button and a close button handled by MultiClickListener kind 1 to the binding's root in code.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.model.s.launcher.databinding.ActivityPrimeSubSectionBinding;
import com.model.s10.launcher.R;

/** One part of the Prime offer explained on its own screen, with Buy and Close. */
public class PrimeSubsectionActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call both sets the content view and returns the binding, so no separate
		// setContentView is needed.
		ActivityPrimeSubSectionBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_prime_sub_section);
		// The cast requires the layout's root to be a ViewGroup; any other root throws
		// ClassCastException here.
		ViewGroup root = (ViewGroup) binding.getRoot();
		TextView text = new TextView(this);
		text.setText(R.string.prime_features_list);
		root.addView(text);
		Button buy = new Button(this);
		buy.setText(R.string.prime_buy);
		buy.setOnClickListener(v -> ABCPrimeFeaturesPrefActivity.startActivity(this));
		root.addView(buy);
		Button close = new Button(this);
		close.setText(android.R.string.cancel);
		close.setOnClickListener(new MultiClickListener(this, 1));
		root.addView(close);
	}
}

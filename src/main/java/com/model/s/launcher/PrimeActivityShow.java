/*
 * Builds the screen in code instead of a layout: a vertical, centred column holding the Prime
 * features text, a Buy button and a close button.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s10.launcher.R;

/** Shows what Prime offers; Close (FolderOptionClickListener kind 7) leaves, Buy opens the Prime screen. */
public class PrimeActivityShow extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		TextView features = new TextView(this);
		features.setText(R.string.prime_features_list);
		root.addView(features);
		Button buy = new Button(this);
		buy.setText(R.string.prime_buy);
		// Buy goes through the static startActivity helper of ABCPrimeFeaturesPrefActivity, with
		// this activity as the context.
		buy.setOnClickListener(v -> ABCPrimeFeaturesPrefActivity.startActivity(PrimeActivityShow.this));
		root.addView(buy);
		Button close = new Button(this);
		// The close label is the platform's own cancel string, not an app resource.
		close.setText(android.R.string.cancel);
		close.setOnClickListener(new FolderOptionClickListener(this, 7));
		root.addView(close);
		// The column is attached only after all three children are added.
		setContentView(root);
	}
}

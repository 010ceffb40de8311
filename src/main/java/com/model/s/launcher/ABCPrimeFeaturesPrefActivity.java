package com.model.s.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import billing.BillingManager;
import com.welrovan.theme.store.RippleView;

/**
 * Lists the Prime features and offers the one-time purchase. The buy button is a RippleView whose
 * ripple end starts the purchase (Launcher$17, then PrimeBillingCheckTask).
 */
public class ABCPrimeFeaturesPrefActivity extends Activity {
	public BillingManager mBillingManager;
	private TextView mStatus;
	private boolean mPurchasePending;

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, ABCPrimeFeaturesPrefActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** Notes that a purchase is about to start, so the status is checked again when it ends. */
	public static void prepareForPurchase(ABCPrimeFeaturesPrefActivity activity) {
		activity.mPurchasePending = true;
		activity.mStatus.setText(R.string.prime_purchase_pending);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBillingManager = new BillingManager(this);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		int pad = DynamicGrid.pxFromDp(24, getResources().getDisplayMetrics());
		root.setPadding(pad, pad, pad, pad);
		TextView features = new TextView(this);
		features.setText(R.string.prime_features_list);
		// The features each have their own screen.
		features.setOnClickListener(v -> startActivity(new Intent(this, PrimeSubsectionActivity.class)));
		root.addView(features);
		mStatus = new TextView(this);
		root.addView(mStatus);
		RippleView buy = new RippleView(this, null);
		Button label = new Button(this);
		label.setText(R.string.prime_buy);
		label.setClickable(false);
		buy.addView(label);
		buy.setOnRippleCompleteListener(new Launcher$17(this));
		root.addView(buy);
		setContentView(root);
		updatePrimeState();
	}

	/** Shows whether the user is Prime; after a purchase flow the pending note is cleared. */
	public void updatePrimeState() {
		mPurchasePending = false;
		mStatus.setText(AppUtil.isPrimeUser(this) ? R.string.prime_user : R.string.prime_not_purchased);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mPurchasePending) {
			updatePrimeState();
		}
	}
}

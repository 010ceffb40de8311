/*
 * Shows the upgrade dialog layout, creates a BillingManager bound to this activity, and hands the
 * buy and close buttons to listeners built with this activity. The checkbox and the billing
 * manager sit in public fields, so code holding the activity can reach them.
 */
package com.model.s.ad.billing;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

import com.model.s10.launcher.R;

import app.callbacks.MultiActionClickListener;
import app.wallpaper.list.ActionClickListener;
import billing.BillingManager;

/** Offers the prime upgrade: buy, or close (optionally never show again). */
public class UpgradePrimeDialogActivity extends Activity {
    public CheckBox noShowCheckBox;
    public BillingManager billingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_prime_dialog_activity);
        billingManager = new BillingManager(this);
        noShowCheckBox = findViewById(R.id.no_show_again);
        findViewById(R.id.upgrade_buy).setOnClickListener(new ActionClickListener(this, 7));
        findViewById(R.id.upgrade_close).setOnClickListener(new MultiActionClickListener(this, 4));
    }
}

/*
 * Starts the one-time premium purchase when the Play Store app is launchable and billing is set
 * up. A user who already has premium only gets a toast. Otherwise the screen is prepared, a
 * follow-up task is posted on the ripple view ten seconds later, and the purchase flow is
 * launched. Without the Play Store, a dialog is shown and an analytics event is logged instead.
 */
package com.model.s.launcher;

import android.content.pm.PackageManager;
import android.widget.Toast;

import com.welrovan.theme.store.RippleView;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import analytics.AnalyticsTracker;
import collection.CollectionUtils;

public final class PrimeBillingCheckTask implements Runnable {
    public final Launcher$17 owner;
    public final RippleView rippleView;

    public PrimeBillingCheckTask(Launcher$17 handler, RippleView rippleView) {
        this.owner = handler;
        this.rippleView = rippleView;
    }

    @Override
    public final void run() {
        boolean hasPlayStore;
        Launcher$17 handler = this.owner;
        ABCPrimeFeaturesPrefActivity activity =
                (ABCPrimeFeaturesPrefActivity) handler.dialog;
        try {
            PackageManager packageManager = activity.getPackageManager();
            // Any exception from the package lookup counts as no Play Store.
            hasPlayStore = packageManager != null && packageManager
                    .getLaunchIntentForPackage("com.android.vending") != null;
        } catch (Exception unused) {
            hasPlayStore = false;
        }
        if (hasPlayStore) {
            // A null billing manager makes the click do nothing and show no message.
            if (activity.mBillingManager != null) {
                if (AppUtil.isPrimeUser(activity)) {
                    Toast.makeText(activity, R.string.prime_user, 0).show();
                } else {
                    ABCPrimeFeaturesPrefActivity.prepareForPurchase(activity);
                    this.rippleView.postDelayed(new ClingTask(handler, 1), 10000);
                    activity.mBillingManager.launchPurchase("s_launcher_pro_onetime_buy");
                }
            }
        } else {
            CollectionUtils.createNoPlayStoreDialog(activity).show();
            AnalyticsTracker.logEvent(activity, "click_pay_no_gp");
        }
    }
}

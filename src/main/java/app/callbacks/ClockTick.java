package app.callbacks;

import android.view.View;

import billing.BillingManager;

/**
 * Holder posted as a Runnable. Kind 0 slides the view (the notification centre) from where it
 * was parked back into place. Also carries the billing manager for purchase results.
 */
public final class ClockTick implements Runnable {
    public final Object target;
    public final int kind;
    public BillingManager billingManager;

    public ClockTick(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((View) target).animate().translationY(0.0F).setDuration(300L).start();
                break;
            default:
                break;
        }
    }
}

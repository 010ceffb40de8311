// Stand-in for the billing library's internal proxy activity (the library is not served). It
// holds the receiver a billing flow answers to; no purchase flow ever starts it.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver c;
}

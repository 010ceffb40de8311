// Stand-in for the billing library's internal wrapper of the app's purchases listener (obfuscated
// name kept as the code writes it): a is the object the listener was built for.
package com.android.billingclient.api;

public class r_2 {
    public final Object a;

    public r_2(Object a) {
        this.a = a;
    }
}

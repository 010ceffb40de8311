// Stand-in for the analytics SDK's set-up call (the SDK is not served). It only remembers that
// it was called and with which device type and key.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static boolean initialized;
    public static int deviceType;
    public static String pushSecret;

    public static synchronized void init(Context context, int deviceType, String pushSecret) {
        initialized = true;
        UMConfigure.deviceType = deviceType;
        UMConfigure.pushSecret = pushSecret;
    }
}

package com.model.s.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

/**
 * The Wi-Fi switch of the control panel.
 */
public class WifiObserved {
    private static WifiObserved sInstance;

    private final Context mContext;
    private final WifiManager mWifiManager;

    private WifiObserved(Context context) {
        mContext = context.getApplicationContext();
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized WifiObserved getWifiObserved(Context context) {
        if (sInstance == null) {
            sInstance = new WifiObserved(context);
        }
        return sInstance;
    }

    public boolean isEnabled() {
        return mWifiManager != null && mWifiManager.isWifiEnabled();
    }

    /**
     * Turns Wi-Fi on or off. From Android 10 apps can't switch it, so the system Wi-Fi panel is
     * opened instead.
     */
    public void tap() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent intent = new Intent(Settings.Panel.ACTION_WIFI);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else if (mWifiManager != null) {
            mWifiManager.setWifiEnabled(!mWifiManager.isWifiEnabled());
        }
    }
}

package wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Holds the Wi-Fi service for the Wi-Fi toggle.
 */
public class WifiController {
    public final WifiManager wifiManager;

    public WifiController(Context context) {
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}

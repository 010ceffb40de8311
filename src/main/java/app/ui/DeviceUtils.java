/*
 * Static device checks and conversions: overlay permission, starting an intent with a toast on
 * failure, the MIUI version from a system property, status bar height, navigation bar presence and
 * dp-to-pixel conversion. Only getMiuiVersion keeps state, caching its result in miuiVersion.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import v4.ActivityLauncher;

public abstract class DeviceUtils {

    /**
     * True from API 24 (N) up.
     */
    public static final boolean isNougatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

    public static boolean hasOverlayPermission(Context context) {
        // Below API 23 (M) no check is made and the result is true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void startIntentOrToast(Context context, Intent intent) {
        // The toast appears only when startSafely reports that the launch did not happen.
        if (!ActivityLauncher.startSafely(context, intent)) {
            Toast.makeText(context, "Failed to activate", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * -1 means not yet known; a failed lookup leaves it at -1, so later calls run getprop again.
     */
    public static int miuiVersion = -1;

    public static int getMiuiVersion() {
        if (miuiVersion != -1) {
            return miuiVersion;
        }
        BufferedReader reader = null;
        String line = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            line = reader.readLine();
        } catch (IOException e) {
            // ignore
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (line != null) {
            try {
                // The first character is dropped before parsing, so "V12" gives 12; text that does
                // not parse leaves the cached value at -1.
                miuiVersion = Integer.parseInt(line.substring(1));
            } catch (Exception e) {
                // ignore
            }
        }
        return miuiVersion;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 is returned when the platform defines no status_bar_height dimension.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean hasNavigationBar(Resources resources) {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean result = id > 0 && resources.getBoolean(id);

        // Meizu devices always report no navigation bar, whatever the resource or property says.
        if (TextUtils.equals("Meizu", Build.BRAND)) {
            return false;
        }

        // A set qemu.hw.mainkeys property overrides the resource value.
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // A property value of "1" forces false and "0" forces true; any other value, or a
            // reflection failure, keeps the resource result.
            if ("1".equals(navBarOverride)) {
                result = false;
            } else if ("0".equals(navBarOverride)) {
                result = true;
            }
        } catch (Exception e) {
            // ignore
        }

        return result;
    }


    public static int dpToPx(float dp, DisplayMetrics displayMetrics) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }
}

/*
 * Static wrappers for runtime permission checks and requests and for fingerprint authentication.
 * Each check method returns the platform's result, PackageManager.PERMISSION_GRANTED or
 * PERMISSION_DENIED, for one fixed permission. The request methods differ only in target type and
 * in the request code sent, which the receiving component's onRequestPermissionsResult gets back
 * to tell the requests apart.
 */
package com.model.s.launcher;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.model.s.slidingmenu.BaseActivity;
import com.videoclip.MainActivity;

public abstract class PermissionUtils {
    public static void requestActivityPermissions(Activity activity, String[] permissionStrings) {
        // Request code 17; a result handler that matches on a different code will not see this
        // request.
        activity.requestPermissions(permissionStrings, 17);
    }

    public static int checkAccessMediaLocationPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_MEDIA_LOCATION);
    }

    public static int checkReadMediaImagesPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES);
    }

    public static int checkReadMediaVideoPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO);
    }

    public static int checkBluetoothConnectPermission(Activity activity) {
        return activity.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT);
    }

    public static int checkReadStoragePermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static int checkLauncherReadStoragePermission(Launcher launcher) {
        return launcher.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static int checkBaseActivityReadStoragePermission(BaseActivity baseActivity) {
        return baseActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static int checkWriteStoragePermission(MainActivity mainActivity) {
        return mainActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static Object getWallpaperManager(BaseActivity baseActivity) {
        // Returns the WallpaperManager typed as Object, so callers must cast it, and
        // getSystemService may return null.
        return baseActivity.getSystemService(WallpaperManager.class);
    }

    public static void requestActivityPermissionsWithCode(Activity activity, String[] permissionStrings) {
        // Same as requestActivityPermissions but with request code 202302, so the two can be told
        // apart in the result callback.
        activity.requestPermissions(permissionStrings, 202302);
    }

    public static void authenticateFingerprintWithCrypto(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject, CancellationSignal cs, FingerprintManager.AuthenticationCallback callback) {
        // Flags are 0 and the handler is null; the callback receives the outcome, and the signal
        // lets the caller cancel authentication.
        fingerprintManager.authenticate(cryptoObject, cs, 0, callback, null);
    }

    public static void authenticateFingerprint(FingerprintManager fingerprintManager, CancellationSignal cs, FingerprintManager.AuthenticationCallback callback) {
        // A null CryptoObject means the authentication is not tied to any key or cipher.
        fingerprintManager.authenticate(null, cs, 0, callback, null);
    }

    public static void requestLauncherPermissions(Launcher launcher, String[] permissionStrings) {
        // Launcher requests use code 3002 and MainActivity requests use 1000, each matched in its
        // own result callback.
        launcher.requestPermissions(permissionStrings, 3002);
    }

    public static void requestMainActivityPermissions(MainActivity mainActivity, String[] permissionStrings) {
        mainActivity.requestPermissions(permissionStrings, 1000);
    }

    public static int checkReadCalendarPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_CALENDAR);
    }

    public static int checkLauncherReadCalendarPermission(Launcher launcher) {
        return launcher.checkSelfPermission(Manifest.permission.READ_CALENDAR);
    }
}

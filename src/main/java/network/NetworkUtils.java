package network;

import android.os.Build;

/** Platform checks of the wallpaper screens. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** The lock-screen wallpaper can be set on its own from API 24 on. */
    public static boolean canSetLockWallpaper() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
